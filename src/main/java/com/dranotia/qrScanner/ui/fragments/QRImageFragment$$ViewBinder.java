/*
 * Copies the type label, content label and QR image views of QRImageFragment's layout into its
 * fields by resource id, after the base binder has bound its own views. unbind clears the same
 * three fields after the base unbind. Each lookup is required, so a layout lacking any of these
 * ids makes binding fail.
 */
package com.dranotia.qrScanner.ui.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.mhk.qrcbarcodescan.R;

public class QRImageFragment$$ViewBinder<T extends QRImageFragment> extends BaseFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.fragment_image_tvType, "field 'tvType'");
    target.tvType = finder.castView(view, R.id.fragment_image_tvType, "field 'tvType'");
    view = finder.findRequiredView(source, R.id.fragment_image_tvContent, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.fragment_image_tvContent, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.qrImage, "field 'ivQrImage'");
    target.ivQrImage = finder.castView(view, R.id.qrImage, "field 'ivQrImage'");
  }

  /**
   * Nulls the three fields after the base unbind so the fragment keeps no references into the old
   * view tree.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.tvType = null;
    target.tvContent = null;
    target.ivQrImage = null;
  }
}
