/*
 * Holds typed references to a screen layout with a back control, a top bar, a RecyclerView, three
 * pick text views and a bottom spacer. Either inflate overload inflates the layout and passes the
 * root to bind. bind looks up each of the seven children by id and returns an immutable holder, or
 * throws on the first id it cannot find. The root must be a ConstraintLayout, which getRoot
 * returns. The class itself sets no text, adapter or listener.
 */
package com.ys.peaswalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ys.peaswalk.R;

public final class HwLineFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llBack;

  @NonNull
  public final RelativeLayout rlTop;

  @NonNull
  public final RecyclerView rvHome;

  @NonNull
  public final AppCompatTextView tvPick1;

  @NonNull
  public final AppCompatTextView tvPick2;

  @NonNull
  public final AppCompatTextView tvPick3;

  @NonNull
  public final View viewSpaceBottom;

  private HwLineFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout llBack,
      @NonNull RelativeLayout rlTop, @NonNull RecyclerView rvHome,
      @NonNull AppCompatTextView tvPick1, @NonNull AppCompatTextView tvPick2,
      @NonNull AppCompatTextView tvPick3, @NonNull View viewSpaceBottom) {
    this.rootView = rootView;
    this.llBack = llBack;
    this.rlTop = rlTop;
    this.rvHome = rvHome;
    this.tvPick1 = tvPick1;
    this.tvPick2 = tvPick2;
    this.tvPick3 = tvPick3;
    this.viewSpaceBottom = viewSpaceBottom;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HwLineFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's own layout_* attributes produce no layout params until the
    // view is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HwLineFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root and not the parent;
    // attaching, if asked for, is done by hand just below.
    View root = inflater.inflate(R.layout.hw_line_fragment, parent, false);
    if (attachToParent) {
      // Throws if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HwLineFragmentBinding bind(@NonNull View rootView) {
    // Shared by every lookup in the labeled block; a break leaves it set to the id that failed.
    int id;
    // Breaking out of this block skips the constructor and falls through to the exception, so each
    // lookup needs only a null check.
    missingId: {
      id = R.id.ll_back;
      LinearLayout llBack = rootView.findViewById(id);
      if (llBack == null) {
        break missingId;
      }

      id = R.id.rl_top;
      RelativeLayout rlTop = rootView.findViewById(id);
      if (rlTop == null) {
        break missingId;
      }

      id = R.id.rv_home;
      RecyclerView rvHome = rootView.findViewById(id);
      if (rvHome == null) {
        break missingId;
      }

      id = R.id.tv_pick1;
      AppCompatTextView tvPick1 = rootView.findViewById(id);
      if (tvPick1 == null) {
        break missingId;
      }

      id = R.id.tv_pick2;
      AppCompatTextView tvPick2 = rootView.findViewById(id);
      if (tvPick2 == null) {
        break missingId;
      }

      id = R.id.tv_pick3;
      AppCompatTextView tvPick3 = rootView.findViewById(id);
      if (tvPick3 == null) {
        break missingId;
      }

      id = R.id.view_space_bottom;
      View viewSpaceBottom = rootView.findViewById(id);
      if (viewSpaceBottom == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind is given a view whose root is not a
      // ConstraintLayout, even when every child id was found.
      return new HwLineFragmentBinding((ConstraintLayout) rootView, llBack, rlTop, rvHome, tvPick1,
          tvPick2, tvPick3, viewSpaceBottom);
    }
    // For example, if rv_home is missing, the lookups for the pick views never run and the message
    // names rv_home.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
