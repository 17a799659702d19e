/*
 * Binds the scanner screen's layout views into the matching ScannerActivity fields when bind runs,
 * and sends clicks on the album button to the activity's onClick. unbind later clears the same six
 * fields so the activity stops holding the view tree.
 */
package cn.lorletia.module.msfn.main.ui.home.scanResult;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.main.ui.home.scanResult.zxingscanner.ScannerView;

public class ScannerActivity$$ViewBinder<T extends ScannerActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent from the layout, and the quoted description is
    // what its error message names. castView then gives the view the field's declared type.
    view = finder.findRequiredView(source, R.id.btn_albums, "field 'btnAlbums' and method 'onClick'");
    target.btnAlbums = finder.castView(view, R.id.btn_albums, "field 'btnAlbums'");
    // DebouncingOnClickListener collapses rapid repeated taps into one, so one burst of taps opens
    // the album picker only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_scanner_top, "field 'ivScannerTop'");
    target.ivScannerTop = finder.castView(view, R.id.iv_scanner_top, "field 'ivScannerTop'");
    view = finder.findRequiredView(source, R.id.iv_scanner_line1, "field 'ivScannerLine'");
    target.ivScannerLine = finder.castView(view, R.id.iv_scanner_line1, "field 'ivScannerLine'");
    view = finder.findRequiredView(source, R.id.iv_scanner_bottom, "field 'ivScannerBottom'");
    target.ivScannerBottom = finder.castView(view, R.id.iv_scanner_bottom, "field 'ivScannerBottom'");
    view = finder.findRequiredView(source, R.id.seekbar, "field 'seekbar'");
    target.seekbar = finder.castView(view, R.id.seekbar, "field 'seekbar'");
    view = finder.findRequiredView(source, R.id.scanner_view, "field 'mScannerView'");
    target.mScannerView = finder.castView(view, R.id.scanner_view, "field 'mScannerView'");
  }

  /**
   * Sets every field that bind filled back to null, so no view outlives the binding.
   */
  @Override public void unbind(T target) {
    target.btnAlbums = null;
    target.ivScannerTop = null;
    target.ivScannerLine = null;
    target.ivScannerBottom = null;
    target.seekbar = null;
    target.mScannerView = null;
  }
}
