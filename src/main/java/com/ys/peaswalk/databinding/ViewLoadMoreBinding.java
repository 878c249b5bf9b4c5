/*
 * Holds typed references to a load-more view rooted in a FrameLayout: three FrameLayouts for
 * complete, end and fail states, a LinearLayout for loading, a ProgressBar and two text views.
 * inflate produces the tree and bind resolves all seven children into an immutable holder. The
 * class sets no visibility or text, so showing one state over another is left to whoever holds the
 * binding. Binding throws if any of the seven ids is missing.
 */
package com.ys.peaswalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ys.peaswalk.R;

/**
 * Each public field is final and set once in the constructor, so a binding always refers to the
 * views found when bind ran.
 */
public final class ViewLoadMoreBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout loadMoreLoadCompleteView;

  @NonNull
  public final FrameLayout loadMoreLoadEndView;

  @NonNull
  public final FrameLayout loadMoreLoadFailView;

  @NonNull
  public final LinearLayout loadMoreLoadingView;

  @NonNull
  public final ProgressBar loadingProgress;

  @NonNull
  public final TextView loadingText;

  @NonNull
  public final TextView tvPrompt;

  private ViewLoadMoreBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout loadMoreLoadCompleteView, @NonNull FrameLayout loadMoreLoadEndView,
      @NonNull FrameLayout loadMoreLoadFailView, @NonNull LinearLayout loadMoreLoadingView,
      @NonNull ProgressBar loadingProgress, @NonNull TextView loadingText,
      @NonNull TextView tvPrompt) {
    this.rootView = rootView;
    this.loadMoreLoadCompleteView = loadMoreLoadCompleteView;
    this.loadMoreLoadEndView = loadMoreLoadEndView;
    this.loadMoreLoadFailView = loadMoreLoadFailView;
    this.loadMoreLoadingView = loadMoreLoadingView;
    this.loadingProgress = loadingProgress;
    this.loadingText = loadingText;
    this.tvPrompt = tvPrompt;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLoadMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form gives the root no parent, so its layout params come from whichever
    // container it is later added to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLoadMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the FrameLayout root as the return value instead of the parent.
    View root = inflater.inflate(R.layout.view_load_more, parent, false);
    // parent must be non-null when this branch runs, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLoadMoreBinding bind(@NonNull View rootView) {
    // Tracks the id being resolved; after a break it names the child that was not found.
    int id;
    missingId: {
      // The four state containers are resolved before the progress bar and the texts, so a missing
      // state container is reported first.
      id = R.id.load_more_load_complete_view;
      FrameLayout loadMoreLoadCompleteView = rootView.findViewById(id);
      if (loadMoreLoadCompleteView == null) {
        break missingId;
      }

      id = R.id.load_more_load_end_view;
      FrameLayout loadMoreLoadEndView = rootView.findViewById(id);
      if (loadMoreLoadEndView == null) {
        break missingId;
      }

      id = R.id.load_more_load_fail_view;
      FrameLayout loadMoreLoadFailView = rootView.findViewById(id);
      if (loadMoreLoadFailView == null) {
        break missingId;
      }

      id = R.id.load_more_loading_view;
      LinearLayout loadMoreLoadingView = rootView.findViewById(id);
      if (loadMoreLoadingView == null) {
        break missingId;
      }

      id = R.id.loading_progress;
      ProgressBar loadingProgress = rootView.findViewById(id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.loading_text;
      TextView loadingText = rootView.findViewById(id);
      if (loadingText == null) {
        break missingId;
      }

      id = R.id.tv_prompt;
      TextView tvPrompt = rootView.findViewById(id);
      if (tvPrompt == null) {
        break missingId;
      }

      // Casting to FrameLayout throws if the inflated root is another type.
      return new ViewLoadMoreBinding((FrameLayout) rootView, loadMoreLoadCompleteView,
          loadMoreLoadEndView, loadMoreLoadFailView, loadMoreLoadingView, loadingProgress,
          loadingText, tvPrompt);
    }
    // The exception is a NullPointerException carrying the resource name, raised only after a
    // failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
