/*
 * Holds typed references to a list-item layout rooted in a ConstraintLayout with five
 * AppCompatTextViews: address detail, copy, title, left and right. Each inflate overload inflates
 * the layout and passes the root to bind. bind resolves the five ids in a fixed order and returns
 * an immutable holder. It throws on the first id it cannot find.
 */
package com.ys.peaswalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ys.peaswalk.R;

public final class XlybItemHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView tvAddressDetail;

  @NonNull
  public final AppCompatTextView tvCopy;

  @NonNull
  public final AppCompatTextView tvItemTitle;

  @NonNull
  public final AppCompatTextView tvLeft;

  @NonNull
  public final AppCompatTextView tvRight;

  private XlybItemHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView tvAddressDetail, @NonNull AppCompatTextView tvCopy,
      @NonNull AppCompatTextView tvItemTitle, @NonNull AppCompatTextView tvLeft,
      @NonNull AppCompatTextView tvRight) {
    this.rootView = rootView;
    this.tvAddressDetail = tvAddressDetail;
    this.tvCopy = tvCopy;
    this.tvItemTitle = tvItemTitle;
    this.tvLeft = tvLeft;
    this.tvRight = tvRight;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static XlybItemHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives no parent, so the item's root layout params are not created until it is placed in a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static XlybItemHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the item root as the return value; with a parent and attachToParent
    // false, the root gets layout params but is not added.
    View root = inflater.inflate(R.layout.xlyb_item_home, parent, false);
    if (attachToParent) {
      // addView runs only when asked for, and needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static XlybItemHomeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The five lookups run in this order; if tv_copy and tv_right are both absent, the message
      // names tv_copy.
      id = R.id.tv_address_detail;
      AppCompatTextView tvAddressDetail = rootView.findViewById(id);
      if (tvAddressDetail == null) {
        break missingId;
      }

      id = R.id.tv_copy;
      AppCompatTextView tvCopy = rootView.findViewById(id);
      if (tvCopy == null) {
        break missingId;
      }

      id = R.id.tv_item_title;
      AppCompatTextView tvItemTitle = rootView.findViewById(id);
      if (tvItemTitle == null) {
        break missingId;
      }

      id = R.id.tv_left;
      AppCompatTextView tvLeft = rootView.findViewById(id);
      if (tvLeft == null) {
        break missingId;
      }

      id = R.id.tv_right;
      AppCompatTextView tvRight = rootView.findViewById(id);
      if (tvRight == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout, even after all five
      // lookups succeed.
      return new XlybItemHomeBinding((ConstraintLayout) rootView, tvAddressDetail, tvCopy,
          tvItemTitle, tvLeft, tvRight);
    }
    // Reached only by a break, so the id always belongs to a lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
