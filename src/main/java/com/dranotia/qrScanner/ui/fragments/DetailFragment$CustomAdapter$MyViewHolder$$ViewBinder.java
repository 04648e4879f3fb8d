/*
 * Binds the llContainer LinearLayout inside each row of DetailFragment's action list to its view
 * holder. The lookup is required, so a row layout without it throws; unbind sets the field back to
 * null.
 */
package com.dranotia.qrScanner.ui.fragments;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.mhk.qrcbarcodescan.R;

public class DetailFragment$CustomAdapter$MyViewHolder$$ViewBinder<T extends DetailFragment.CustomAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.llContainer, "field 'llContainer'");
    target.llContainer = finder.castView(view, R.id.llContainer, "field 'llContainer'");
  }

  @Override
  public void unbind(T target) {
    target.llContainer = null;
  }
}
