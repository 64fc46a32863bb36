/*
 * Wires up the fragment_update_required layout. The inflate overloads create the view tree with
 * the given LayoutInflater, optionally add it to a parent, and pass the root to bind. bind looks
 * up eight child views by id and hands them with the root to the private constructor, so every
 * public field is set once and is non-null. If any child is absent, bind throws rather than
 * returning a partly filled object.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.teldetro.tvinstaller.R;

/**
 * A view binding class for the layout file {@code fragment_update_required}.
 */
public final class FragmentUpdateRequiredBinding implements ViewBinding {
  /**
   * Held privately and exposed only through getRoot, typed as the LinearLayout that bind casts the
   * root to.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView updateFootnote;

  @NonNull
  public final TextView updateMessage;

  @NonNull
  public final Button updateNowButton;

  @NonNull
  public final ProgressBar updateProgressBar;

  @NonNull
  public final TextView updateProgressText;

  @NonNull
  public final TextView updateTitle;

  @NonNull
  public final TextView updateVersionText;

  @NonNull
  public final TextView updateWarningIcon;

  /**
   * Private so that instances come only from bind, after all eight views have been found.
   */
  private FragmentUpdateRequiredBinding(@NonNull LinearLayout rootView,
      @NonNull TextView updateFootnote, @NonNull TextView updateMessage,
      @NonNull Button updateNowButton, @NonNull ProgressBar updateProgressBar,
      @NonNull TextView updateProgressText, @NonNull TextView updateTitle,
      @NonNull TextView updateVersionText, @NonNull TextView updateWarningIcon) {
    this.rootView = rootView;
    this.updateFootnote = updateFootnote;
    this.updateMessage = updateMessage;
    this.updateNowButton = updateNowButton;
    this.updateProgressBar = updateProgressBar;
    this.updateProgressText = updateProgressText;
    this.updateTitle = updateTitle;
    this.updateVersionText = updateVersionText;
    this.updateWarningIcon = updateWarningIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUpdateRequiredBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflated root is not attached to anything and gets no layout parameters
    // derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUpdateRequiredBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach even when attachToParent is true, because addView below
    // does that; the parent is still passed so the root's layout parameters can match it.
    View root = inflater.inflate(R.layout.fragment_update_required, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    // bind is what checks that the expected children exist, so every inflate path fails the same
    // way on a mismatched layout.
    return bind(root);
  }

  @NonNull
  public static FragmentUpdateRequiredBinding bind(@NonNull View rootView) {
    // Looks up each required child view; on the first missing one, reports its resource name.
    int id;
    // Each step sets id before searching, so after any break id names the view that was not found;
    // only the return inside the block avoids the throw below.
    missingId: {
      id = R.id.updateFootnote;
      TextView updateFootnote = ViewBindings.findChildViewById(rootView, id);
      if (updateFootnote == null) {
        break missingId;
      }

      id = R.id.updateMessage;
      TextView updateMessage = ViewBindings.findChildViewById(rootView, id);
      if (updateMessage == null) {
        break missingId;
      }

      id = R.id.updateNowButton;
      Button updateNowButton = ViewBindings.findChildViewById(rootView, id);
      if (updateNowButton == null) {
        break missingId;
      }

      id = R.id.updateProgressBar;
      ProgressBar updateProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (updateProgressBar == null) {
        break missingId;
      }

      id = R.id.updateProgressText;
      TextView updateProgressText = ViewBindings.findChildViewById(rootView, id);
      if (updateProgressText == null) {
        break missingId;
      }

      id = R.id.updateTitle;
      TextView updateTitle = ViewBindings.findChildViewById(rootView, id);
      if (updateTitle == null) {
        break missingId;
      }

      id = R.id.updateVersionText;
      TextView updateVersionText = ViewBindings.findChildViewById(rootView, id);
      if (updateVersionText == null) {
        break missingId;
      }

      id = R.id.updateWarningIcon;
      TextView updateWarningIcon = ViewBindings.findChildViewById(rootView, id);
      if (updateWarningIcon == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new FragmentUpdateRequiredBinding((LinearLayout) rootView, updateFootnote,
          updateMessage, updateNowButton, updateProgressBar, updateProgressText, updateTitle,
          updateVersionText, updateWarningIcon);
    }
    // Converts the numeric id into its full resource name so the error message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if only updateTitle is absent, the first five lookups succeed, the sixth breaks
    // out, and the message ends with that view's resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
