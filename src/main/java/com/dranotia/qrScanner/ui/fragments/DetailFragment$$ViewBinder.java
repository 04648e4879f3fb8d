/*
 * Extends the base binder for DetailFragment: after the toolbar and title it binds the content
 * text, the time text and the action RecyclerView, and unbind clears both sets. These three
 * lookups are required, so a layout missing any of them makes bind throw rather than leave a null
 * field.
 */
package com.dranotia.qrScanner.ui.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.mhk.qrcbarcodescan.R;

public class DetailFragment$$ViewBinder<T extends DetailFragment> extends BaseFragment$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.fragment_detail_tvContent, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.fragment_detail_tvContent, "field 'tvContent'");
    // The field tvDate is bound to the view with id fragment_detail_tvTime; the quoted text only
    // names the field in error messages.
    view = finder.findRequiredView(source, R.id.fragment_detail_tvTime, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.fragment_detail_tvTime, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.rv_detail, "field 'rvDetail'");
    target.rvDetail = finder.castView(view, R.id.rv_detail, "field 'rvDetail'");
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

    target.tvContent = null;
    target.tvDate = null;
    target.rvDetail = null;
  }
}
