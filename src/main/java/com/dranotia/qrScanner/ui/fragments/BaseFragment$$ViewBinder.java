/*
 * Connects a BaseFragment's toolbar and title fields to views in a layout through ButterKnife, and
 * sets them back to null on unbind. The detail, generate and history binders call this bind and
 * unbind first, so those fragments get both fields.
 */
package com.dranotia.qrScanner.ui.fragments;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.mhk.qrcbarcodescan.R;

public class BaseFragment$$ViewBinder<T extends BaseFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Optional lookup: when the layout has no view with this id, the field gets null instead of
    // bind throwing, unlike the required lookups in the subclass binders.
    view = finder.findOptionalView(source, R.id.toolbar, null);
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findOptionalView(source, R.id.toolbar_tv_title, null);
    target.tvTitle = finder.castView(view, R.id.toolbar_tv_title, "field 'tvTitle'");
  }

  @Override
  public void unbind(T target) {
    target.toolbar = null;
    target.tvTitle = null;
  }
}
