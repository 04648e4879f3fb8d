/*
 * Copies the scanner view and the four floating action menu views of ScannerFragment's layout into
 * its fields by resource id, after the base binder has bound its own views. Every lookup is
 * required, so a layout missing any of these ids makes binding fail. The id fab_menu_settings
 * feeds the field fabMenuInfo. The gallery button has no field here; the fragment looks it up
 * itself.
 */
package com.dranotia.qrScanner.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.journeyapps.barcodescanner.CompoundBarcodeView;
import com.mhk.qrcbarcodescan.R;

public class ScannerFragment$$ViewBinder<T extends ScannerFragment> extends BaseFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.zxing_barcode_scanner, "field 'barcodeScannerView'");
    target.barcodeScannerView = finder.castView(view, R.id.zxing_barcode_scanner, "field 'barcodeScannerView'");
    view = finder.findRequiredView(source, R.id.fab_menu_generate, "field 'fabMenuGenerate'");
    target.fabMenuGenerate = finder.castView(view, R.id.fab_menu_generate, "field 'fabMenuGenerate'");
    view = finder.findRequiredView(source, R.id.fab_menu_history, "field 'fabMenuHistory'");
    target.fabMenuHistory = finder.castView(view, R.id.fab_menu_history, "field 'fabMenuHistory'");
    view = finder.findRequiredView(source, R.id.fab_menu_settings, "field 'fabMenuInfo'");
    target.fabMenuInfo = finder.castView(view, R.id.fab_menu_settings, "field 'fabMenuInfo'");
    view = finder.findRequiredView(source, R.id.fab_menu_home, "field 'fabMenuHome'");
    target.fabMenuHome = finder.castView(view, R.id.fab_menu_home, "field 'fabMenuHome'");
  }

  /**
   * Nulls all five fields after the base unbind so the fragment keeps no references into the old
   * view tree.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.barcodeScannerView = null;
    target.fabMenuGenerate = null;
    target.fabMenuHistory = null;
    target.fabMenuInfo = null;
    target.fabMenuHome = null;
  }
}
