/*
 * Holds typed references to a layout rooted in a LinearLayout that has only a back ImageView and a
 * top RelativeLayout. inflate builds the tree and hands the root to bind. bind returns an
 * immutable holder once both ids are found, and otherwise throws naming the missing one.
 */
package com.ys.peaswalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ys.peaswalk.R;

public final class TopDetailsFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView llBack;

  @NonNull
  public final RelativeLayout rlTop;

  private TopDetailsFragmentBinding(@NonNull LinearLayout rootView, @NonNull ImageView llBack,
      @NonNull RelativeLayout rlTop) {
    this.rootView = rootView;
    this.llBack = llBack;
    this.rlTop = rlTop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is this layout's root and can be bound
    // directly.
    View root = inflater.inflate(R.layout.top_details_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopDetailsFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Looked up first, so if ll_back and rl_top are both missing, only ll_back appears in the
      // message.
      id = R.id.ll_back;
      ImageView llBack = rootView.findViewById(id);
      if (llBack == null) {
        break missingId;
      }

      id = R.id.rl_top;
      RelativeLayout rlTop = rootView.findViewById(id);
      if (rlTop == null) {
        break missingId;
      }

      // The root must be a LinearLayout or the cast fails.
      return new TopDetailsFragmentBinding((LinearLayout) rootView, llBack, rlTop);
    }
    // getResourceName converts the failed id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
