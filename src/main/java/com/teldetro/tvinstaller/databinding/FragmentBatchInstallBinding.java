/*
 * Binds the views of the fragment_batch_install layout. bind finds seven child views by ID (start
 * and cancel/close buttons, the button row, an overall progress bar, the app list RecyclerView and
 * two texts) and keeps them with the root ConstraintLayout. The inflate overloads create the
 * layout and pass it to bind, and a missing view ends in a NullPointerException naming its ID.
 */
package com.teldetro.tvinstaller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.teldetro.tvinstaller.R;

public final class FragmentBatchInstallBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnCancelClose;

  @NonNull
  public final LinearLayout btnRow;

  @NonNull
  public final Button btnStart;

  @NonNull
  public final ProgressBar progressOverall;

  @NonNull
  public final RecyclerView rvBatchApps;

  @NonNull
  public final TextView tvBatchTitle;

  @NonNull
  public final TextView tvOverallProgress;

  /**
   * Private, so bind is the only way to get an instance, which guarantees that every field is
   * non-null.
   */
  private FragmentBatchInstallBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnCancelClose, @NonNull LinearLayout btnRow, @NonNull Button btnStart,
      @NonNull ProgressBar progressOverall, @NonNull RecyclerView rvBatchApps,
      @NonNull TextView tvBatchTitle, @NonNull TextView tvOverallProgress) {
    this.rootView = rootView;
    this.btnCancelClose = btnCancelClose;
    this.btnRow = btnRow;
    this.btnStart = btnStart;
    this.progressOverall = progressOverall;
    this.rvBatchApps = rvBatchApps;
    this.tvBatchTitle = tvBatchTitle;
    this.tvOverallProgress = tvOverallProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBatchInstallBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, any layout_ attributes on the root are not resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBatchInstallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root's layout parameters be taken from
    // that parent; passing attachToParent as true with a null parent fails in addView.
    View root = inflater.inflate(R.layout.fragment_batch_install, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBatchInstallBinding bind(@NonNull View rootView) {
    int id;
    // The check order decides which ID is reported when several are missing: btnCancelClose is
    // checked first and tvOverallProgress last, so a layout missing both reports btnCancelClose.
    missingId: {
      id = R.id.btnCancelClose;
      Button btnCancelClose = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelClose == null) {
        break missingId;
      }

      id = R.id.btnRow;
      LinearLayout btnRow = ViewBindings.findChildViewById(rootView, id);
      if (btnRow == null) {
        break missingId;
      }

      id = R.id.btnStart;
      Button btnStart = ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.progressOverall;
      ProgressBar progressOverall = ViewBindings.findChildViewById(rootView, id);
      if (progressOverall == null) {
        break missingId;
      }

      id = R.id.rvBatchApps;
      // findChildViewById searches the descendants of rootView, not rootView itself, so views can
      // sit at any depth, such as inside btnRow.
      RecyclerView rvBatchApps = ViewBindings.findChildViewById(rootView, id);
      if (rvBatchApps == null) {
        break missingId;
      }

      id = R.id.tvBatchTitle;
      TextView tvBatchTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBatchTitle == null) {
        break missingId;
      }

      id = R.id.tvOverallProgress;
      TextView tvOverallProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvOverallProgress == null) {
        break missingId;
      }

      // Assumes a ConstraintLayout root; any other root type throws a ClassCastException.
      return new FragmentBatchInstallBinding((ConstraintLayout) rootView, btnCancelClose, btnRow,
          btnStart, progressOverall, rvBatchApps, tvBatchTitle, tvOverallProgress);
    }
    // The message carries the resource name of the first ID that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
