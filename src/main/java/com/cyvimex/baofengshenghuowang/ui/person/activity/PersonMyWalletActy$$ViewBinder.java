/*
 * Binds the eleven text views of a PersonMyWalletActy to its fields by resource id, and later
 * clears those fields. bind looks up each required view in the source through the finder, casts it
 * and stores it in the matching field. unbind sets every one of those fields back to null. Any
 * edit to the fields or ids in PersonMyWalletActy has to be mirrored in both methods.
 */
package com.cyvimex.baofengshenghuowang.ui.person.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cyvimex.baofengshenghuowang.R;

public class PersonMyWalletActy$$ViewBinder<T extends PersonMyWalletActy> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id is resolved with findRequiredView, so the finder decides what happens when a view is
   * missing. The quoted field name is the label that finder receives for that lookup.
   */
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textPoints, "field 'textPoints'");
    target.textPoints = finder.castView(view, R.id.textPoints, "field 'textPoints'");
    view = finder.findRequiredView(source, R.id.textInfo, "field 'textInfo'");
    target.textInfo = finder.castView(view, R.id.textInfo, "field 'textInfo'");
    view = finder.findRequiredView(source, R.id.textEarn, "field 'textEarn'");
    target.textEarn = finder.castView(view, R.id.textEarn, "field 'textEarn'");
    view = finder.findRequiredView(source, R.id.textLeft1, "field 'textLeft1'");
    target.textLeft1 = finder.castView(view, R.id.textLeft1, "field 'textLeft1'");
    view = finder.findRequiredView(source, R.id.textLeft2, "field 'textLeft2'");
    target.textLeft2 = finder.castView(view, R.id.textLeft2, "field 'textLeft2'");
    view = finder.findRequiredView(source, R.id.textLeft3, "field 'textLeft3'");
    target.textLeft3 = finder.castView(view, R.id.textLeft3, "field 'textLeft3'");
    view = finder.findRequiredView(source, R.id.textLeft4, "field 'textLeft4'");
    target.textLeft4 = finder.castView(view, R.id.textLeft4, "field 'textLeft4'");
    view = finder.findRequiredView(source, R.id.textRight1, "field 'textRight1'");
    target.textRight1 = finder.castView(view, R.id.textRight1, "field 'textRight1'");
    view = finder.findRequiredView(source, R.id.textRight2, "field 'textRight2'");
    target.textRight2 = finder.castView(view, R.id.textRight2, "field 'textRight2'");
    view = finder.findRequiredView(source, R.id.textRight3, "field 'textRight3'");
    target.textRight3 = finder.castView(view, R.id.textRight3, "field 'textRight3'");
    view = finder.findRequiredView(source, R.id.textRight4, "field 'textRight4'");
    target.textRight4 = finder.castView(view, R.id.textRight4, "field 'textRight4'");
  }

  /**
   * Clears the same eleven fields that bind set, so the target no longer holds the views once
   * unbound.
   */
  @Override
  public void unbind(T target) {
    target.textPoints = null;
    target.textInfo = null;
    target.textEarn = null;
    target.textLeft1 = null;
    target.textLeft2 = null;
    target.textLeft3 = null;
    target.textLeft4 = null;
    target.textRight1 = null;
    target.textRight2 = null;
    target.textRight3 = null;
    target.textRight4 = null;
  }
}
