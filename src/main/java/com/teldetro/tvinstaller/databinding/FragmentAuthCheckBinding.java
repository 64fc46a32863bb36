/*
 * Binds the views of the fragment_auth_check layout: inflate creates the layout, and bind looks up
 * the progress bar and the checking text by ID and wraps them with the root ConstraintLayout. If
 * any lookup fails, bind throws at once and names the missing ID.
 */
package com.teldetro.tvinstaller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.teldetro.tvinstaller.R;

public final class FragmentAuthCheckBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvChecking;

  private FragmentAuthCheckBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar progressBar, @NonNull TextView tvChecking) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.tvChecking = tvChecking;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAuthCheckBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and false, so the inflated root is never attached here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAuthCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; attaching is done separately by addView. With
    // attachToParent true, parent must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_auth_check, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuthCheckBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id still set to that view's ID; reaching the return means
    // every required view was found.
    missingId: {
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tvChecking;
      TextView tvChecking = ViewBindings.findChildViewById(rootView, id);
      if (tvChecking == null) {
        break missingId;
      }

      // Assumes the layout's root is a ConstraintLayout; any other root type throws a
      // ClassCastException here.
      return new FragmentAuthCheckBinding((ConstraintLayout) rootView, progressBar, tvChecking);
    }
    // Converts the numeric ID into a resource name of the form package:id/entry so the message
    // says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
