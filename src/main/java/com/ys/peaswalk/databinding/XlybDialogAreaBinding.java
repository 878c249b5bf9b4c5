/*
 * Holds typed references to a dialog layout with cancel and submit buttons, a top bar, a title and
 * a WheelView. inflate builds the tree and bind resolves all five children into an immutable
 * holder, throwing on the first missing id. The root must be a ConstraintLayout. The class
 * attaches no click handlers and sets no wheel data.
 */
package com.ys.peaswalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ys.peaswalk.R;
import com.zm.sport_zy.contrarywind.view.WheelView;

public final class XlybDialogAreaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final RelativeLayout rvTopbar;

  @NonNull
  public final TextView tvTitle;

  /**
   * Uses the WheelView class from com.zm.sport_zy.contrarywind.view, so the view with id wheelview
   * must be that type.
   */
  @NonNull
  public final WheelView wheelview;

  private XlybDialogAreaBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnSubmit, @NonNull RelativeLayout rvTopbar, @NonNull TextView tvTitle,
      @NonNull WheelView wheelview) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSubmit = btnSubmit;
    this.rvTopbar = rvTopbar;
    this.tvTitle = tvTitle;
    this.wheelview = wheelview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static XlybDialogAreaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static XlybDialogAreaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the dialog's root rather than the parent, which is
    // what bind expects.
    View root = inflater.inflate(R.layout.xlyb_dialog_area, parent, false);
    if (attachToParent) {
      // Throws if attachToParent is true but no parent was given.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static XlybDialogAreaBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The buttons are resolved first, then rv_topbar, tvTitle and wheelview; a missing btnCancel
      // stops every later lookup.
      id = R.id.btnCancel;
      Button btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnSubmit;
      Button btnSubmit = rootView.findViewById(id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.rv_topbar;
      RelativeLayout rvTopbar = rootView.findViewById(id);
      if (rvTopbar == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.wheelview;
      WheelView wheelview = rootView.findViewById(id);
      if (wheelview == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root and throws ClassCastException otherwise.
      return new XlybDialogAreaBinding((ConstraintLayout) rootView, btnCancel, btnSubmit, rvTopbar,
          tvTitle, wheelview);
    }
    // The message carries the name of the id that failed, taken from whichever id was set last.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
