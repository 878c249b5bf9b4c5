/*
 * Holds typed references to a layout rooted in a NestedScrollView with three top controls: two
 * ImageViews and a TextView. inflate produces the view tree and bind resolves the three ids in
 * order. bind returns an immutable holder or throws naming the first id it could not find.
 */
package com.ys.peaswalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.ys.peaswalk.R;

public final class HwRunFragmentBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageView topBtn0;

  @NonNull
  public final TextView topBtn1;

  @NonNull
  public final ImageView topBtn2;

  private HwRunFragmentBinding(@NonNull NestedScrollView rootView, @NonNull ImageView topBtn0,
      @NonNull TextView topBtn1, @NonNull ImageView topBtn2) {
    this.rootView = rootView;
    this.topBtn0 = topBtn0;
    this.topBtn1 = topBtn1;
    this.topBtn2 = topBtn2;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static HwRunFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HwRunFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the scroll view itself, which bind
    // needs to cast.
    View root = inflater.inflate(R.layout.hw_run_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HwRunFragmentBinding bind(@NonNull View rootView) {
    // Lookups run top_btn_0, top_btn_1, top_btn_2; the first null result ends the labeled block
    // with this id still set.
    int id;
    missingId: {
      id = R.id.top_btn_0;
      ImageView topBtn0 = rootView.findViewById(id);
      if (topBtn0 == null) {
        break missingId;
      }

      id = R.id.top_btn_1;
      TextView topBtn1 = rootView.findViewById(id);
      if (topBtn1 == null) {
        break missingId;
      }

      id = R.id.top_btn_2;
      ImageView topBtn2 = rootView.findViewById(id);
      if (topBtn2 == null) {
        break missingId;
      }

      // rootView must be a NestedScrollView, or the cast throws after all three lookups have
      // succeeded.
      return new HwRunFragmentBinding((NestedScrollView) rootView, topBtn0, topBtn1, topBtn2);
    }
    // Only a failed lookup reaches this point; the message holds the resource name, not the raw
    // integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
