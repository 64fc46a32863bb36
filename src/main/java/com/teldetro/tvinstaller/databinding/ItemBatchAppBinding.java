/*
 * Wires up the item_batch_app layout, a row holding a download ProgressBar and two TextViews. The
 * inflate overloads create the row, optionally attach it to a parent, then pass it to bind, which
 * finds all three children by id before building the object. A missing child makes bind throw with
 * that child's resource name.
 */
package com.teldetro.tvinstaller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.teldetro.tvinstaller.R;

/**
 * A view binding class for the layout file {@code item_batch_app}.
 */
public final class ItemBatchAppBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar pbDownload;

  @NonNull
  public final TextView tvAppName;

  @NonNull
  public final TextView tvStatus;

  /**
   * Private so that only bind, after finding every child, can create an instance.
   */
  private ItemBatchAppBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar pbDownload,
      @NonNull TextView tvAppName, @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.pbDownload = pbDownload;
    this.tvAppName = tvAppName;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBatchAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBatchAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by addView below; passing the parent here still lets the row's layout
    // parameters match it.
    View root = inflater.inflate(R.layout.item_batch_app, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBatchAppBinding bind(@NonNull View rootView) {
    // Looks up each required child view; on the first missing one, reports its resource name.
    int id;
    // id always holds the id of the current lookup, so a break leaves the missing view's id for
    // the message.
    missingId: {
      id = R.id.pbDownload;
      ProgressBar pbDownload = ViewBindings.findChildViewById(rootView, id);
      if (pbDownload == null) {
        break missingId;
      }

      id = R.id.tvAppName;
      TextView tvAppName = ViewBindings.findChildViewById(rootView, id);
      if (tvAppName == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // Throws ClassCastException if the row's root is not a LinearLayout.
      return new ItemBatchAppBinding((LinearLayout) rootView, pbDownload, tvAppName, tvStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, a row without tvStatus passes two lookups and the message names tvStatus.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
