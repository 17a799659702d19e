/*
 * Keeps one process-wide handler, created by init from a Context and reached through getInstance.
 * The IExceptionHandler report methods take exceptions, a class and method with error text, or
 * plain info text.
 */
package cn.lorletia.module.msfn.network.debuglog;

import android.content.Context;

public class HttpReportExceptionHandler implements IExceptionHandler {

	static HttpReportExceptionHandler _handler;
	final String LogFileRootDir = "log/{appName}/";
	Context applicationContext;

	/**
	 * Returns null until init has run. Each later init call replaces the stored instance with a
	 * new one holding the given Context.
	 */
	public static HttpReportExceptionHandler getInstance() {

		return _handler;
	}

	public static void init(Context sContext) {
		_handler = new HttpReportExceptionHandler(sContext);
	}

	private HttpReportExceptionHandler(Context sContext) {

		applicationContext = sContext;
	}

	@Override
	public void sendReport() {
	}



	@Override
	public void reportException(Exception iExpection) {
	}

	@Override
	public void reportException(Class calzz, String iMethod, String iException) {
	}

	@Override
	public void reportInfomation(String iInfomation) {
	}






}
