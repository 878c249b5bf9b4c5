/*
 * Holds typed references to a detail layout rooted in a LinearLayout with three images, a back
 * ImageView, a top RelativeLayout and a tips text view. inflate builds the view tree and bind
 * finds all six children by id, returning an immutable holder. If any id is absent, bind throws
 * instead and names that id.
 */
package com.ys.peaswalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ys.peaswalk.R;

public final class Top2DetailsFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView image1;

  @NonNull
  public final ImageView image2;

  @NonNull
  public final ImageView image3;

  @NonNull
  public final ImageView llBack;

  @NonNull
  public final RelativeLayout rlTop;

  @NonNull
  public final TextView tips;

  private Top2DetailsFragmentBinding(@NonNull LinearLayout rootView, @NonNull ImageView image1,
      @NonNull ImageView image2, @NonNull ImageView image3, @NonNull ImageView llBack,
      @NonNull RelativeLayout rlTop, @NonNull TextView tips) {
    this.rootView = rootView;
    this.image1 = image1;
    this.image2 = image2;
    this.image3 = image3;
    this.llBack = llBack;
    this.rlTop = rlTop;
    this.tips = tips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Top2DetailsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Top2DetailsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate's return value as the LinearLayout root, which bind casts;
    // attaching is handled separately.
    View root = inflater.inflate(R.layout.top2_details_fragment, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Top2DetailsFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The images are looked up before ll_back, rl_top and tips, so a missing image1 is reported
      // ahead of any later missing id.
      id = R.id.image1;
      ImageView image1 = rootView.findViewById(id);
      if (image1 == null) {
        break missingId;
      }

      id = R.id.image2;
      ImageView image2 = rootView.findViewById(id);
      if (image2 == null) {
        break missingId;
      }

      id = R.id.image3;
      ImageView image3 = rootView.findViewById(id);
      if (image3 == null) {
        break missingId;
      }

      id = R.id.ll_back;
      // ll_back is bound as an ImageView, so the view with that id in this layout must be an
      // ImageView or a subclass.
      ImageView llBack = rootView.findViewById(id);
      if (llBack == null) {
        break missingId;
      }

      id = R.id.rl_top;
      RelativeLayout rlTop = rootView.findViewById(id);
      if (rlTop == null) {
        break missingId;
      }

      id = R.id.tips;
      TextView tips = rootView.findViewById(id);
      if (tips == null) {
        break missingId;
      }

      // Casts the root to LinearLayout; any other root type throws ClassCastException.
      return new Top2DetailsFragmentBinding((LinearLayout) rootView, image1, image2, image3,
          llBack, rlTop, tips);
    }
    // Builds the message from the id left set when the block was exited.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
