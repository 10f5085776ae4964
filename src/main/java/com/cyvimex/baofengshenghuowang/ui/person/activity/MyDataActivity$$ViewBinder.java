/*
 * Connects each view field of a MyDataActivity to its widget by resource ID, and clears those
 * fields again later. For every field, bind first looks the view up in the given source, then
 * casts it to the field's declared type and stores it on the target. unbind sets the same sixteen
 * fields back to null, so bind has to run before the fields are read and unbind after the screen
 * is done with them.
 */
package com.cyvimex.baofengshenghuowang.ui.person.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cyvimex.baofengshenghuowang.R;

public class MyDataActivity$$ViewBinder<T extends MyDataActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The single local view is reused for each lookup; it only carries a found view from
    // findRequiredView to the matching castView call.
    View view;
    // findRequiredView fails with an exception naming the quoted field when the ID is absent from
    // the source layout, so every one of these IDs must exist in the inflated layout; castView
    // casts to the type of the assigned field, such as RelativeLayout here.
    view = finder.findRequiredView(source, R.id.layoutHead, "field 'layoutHead'");
    target.layoutHead = finder.castView(view, R.id.layoutHead, "field 'layoutHead'");
    view = finder.findRequiredView(source, R.id.imageHead, "field 'imageHead'");
    target.imageHead = finder.castView(view, R.id.imageHead, "field 'imageHead'");
    view = finder.findRequiredView(source, R.id.textName, "field 'textName'");
    target.textName = finder.castView(view, R.id.textName, "field 'textName'");
    view = finder.findRequiredView(source, R.id.textUid, "field 'textUid'");
    target.textUid = finder.castView(view, R.id.textUid, "field 'textUid'");
    view = finder.findRequiredView(source, R.id.layoutAge, "field 'layoutAge'");
    target.layoutAge = finder.castView(view, R.id.layoutAge, "field 'layoutAge'");
    view = finder.findRequiredView(source, R.id.textAge, "field 'textAge'");
    target.textAge = finder.castView(view, R.id.textAge, "field 'textAge'");
    view = finder.findRequiredView(source, R.id.layoutSex, "field 'layoutSex'");
    target.layoutSex = finder.castView(view, R.id.layoutSex, "field 'layoutSex'");
    view = finder.findRequiredView(source, R.id.textSex, "field 'textSex'");
    target.textSex = finder.castView(view, R.id.textSex, "field 'textSex'");
    view = finder.findRequiredView(source, R.id.layoutEmotion, "field 'layoutEmotion'");
    target.layoutEmotion = finder.castView(view, R.id.layoutEmotion, "field 'layoutEmotion'");
    view = finder.findRequiredView(source, R.id.textEmtion, "field 'textEmtion'");
    target.textEmtion = finder.castView(view, R.id.textEmtion, "field 'textEmtion'");
    view = finder.findRequiredView(source, R.id.layoutSign, "field 'layoutSign'");
    target.layoutSign = finder.castView(view, R.id.layoutSign, "field 'layoutSign'");
    view = finder.findRequiredView(source, R.id.textSign, "field 'textSign'");
    target.textSign = finder.castView(view, R.id.textSign, "field 'textSign'");
    view = finder.findRequiredView(source, R.id.layoutPhone, "field 'layoutPhone'");
    target.layoutPhone = finder.castView(view, R.id.layoutPhone, "field 'layoutPhone'");
    view = finder.findRequiredView(source, R.id.textPhone, "field 'textPhone'");
    target.textPhone = finder.castView(view, R.id.textPhone, "field 'textPhone'");
    view = finder.findRequiredView(source, R.id.layoutPassword, "field 'layoutPassword'");
    target.layoutPassword = finder.castView(view, R.id.layoutPassword, "field 'layoutPassword'");
    // The last pair binds txt_modify_pwd, whose field name keeps its underscores in the
    // description string used in error messages.
    view = finder.findRequiredView(source, R.id.txt_modify_pwd, "field 'txt_modify_pwd'");
    target.txt_modify_pwd = finder.castView(view, R.id.txt_modify_pwd, "field 'txt_modify_pwd'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the references lets the target drop its hold on the views; any of these fields read
    // after unbind is null.
    target.layoutHead = null;
    target.imageHead = null;
    target.textName = null;
    target.textUid = null;
    target.layoutAge = null;
    target.textAge = null;
    target.layoutSex = null;
    target.textSex = null;
    target.layoutEmotion = null;
    target.textEmtion = null;
    target.layoutSign = null;
    target.textSign = null;
    target.layoutPhone = null;
    target.textPhone = null;
    target.layoutPassword = null;
    target.txt_modify_pwd = null;
  }
}
