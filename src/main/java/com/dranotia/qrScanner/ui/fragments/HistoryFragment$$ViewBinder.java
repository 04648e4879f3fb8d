/*
 * Extends the base binder for HistoryFragment: after the toolbar and title it binds the history
 * ListView and the empty-state text, and unbind clears them. Both lookups are required, so a
 * layout missing either makes bind throw. The fragment switches between these two views by setting
 * their visibility.
 */
package com.dranotia.qrScanner.ui.fragments;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.mhk.qrcbarcodescan.R;

public class HistoryFragment$$ViewBinder<T extends HistoryFragment> extends BaseFragment$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.fragment_history_lv_history, "field 'lvHistory'");
    target.lvHistory = finder.castView(view, R.id.fragment_history_lv_history, "field 'lvHistory'");
    view = finder.findRequiredView(source, R.id.fragment_history_tv_no_record_found, "field 'tvNoRecordFound'");
    target.tvNoRecordFound = finder.castView(view, R.id.fragment_history_tv_no_record_found, "field 'tvNoRecordFound'");
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

    target.lvHistory = null;
    target.tvNoRecordFound = null;
  }
}
