/*
 * Extends the base binder for GenerateFragment: after the toolbar and title it binds the input
 * field and the generate button, and unbind clears all of them. Both lookups are required, so bind
 * throws if the layout lacks either view. The email checkbox and the input layout are not bound
 * here; the fragment looks them up itself.
 */
package com.dranotia.qrScanner.ui.fragments;

import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.ButterKnife;

import com.mhk.qrcbarcodescan.R;

public class GenerateFragment$$ViewBinder<T extends GenerateFragment> extends BaseFragment$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.etTextToGenerate, "field 'etTextToGenerate'");
    target.etTextToGenerate = finder.castView(view, R.id.etTextToGenerate, "field 'etTextToGenerate'");
    view = finder.findRequiredView(source, R.id.tvGenerate, "field 'tvGenerate'");
    target.tvGenerate = finder.castView(view, R.id.tvGenerate, "field 'tvGenerate'");
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

    target.etTextToGenerate = null;
    target.tvGenerate = null;
  }
}
