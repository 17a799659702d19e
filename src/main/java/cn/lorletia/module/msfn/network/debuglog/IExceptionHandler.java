/*
 * Contract for passing caught exceptions and info messages to a handler and for sending the
 * collected report.
 */
package cn.lorletia.module.msfn.network.debuglog;

public interface IExceptionHandler {
	/* 发送并映射捕获的 异常数据 */
	public void sendReport();

	public void reportException(Exception iExpection);

	public void reportException(Class calzz, String iMethod, String iException);

	/* 发送并映射捕获的 信息日志 */
	public void reportInfomation(String iInfomation);
}
