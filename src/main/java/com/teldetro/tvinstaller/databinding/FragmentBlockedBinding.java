/*
 * Binds the views of the fragment_blocked layout. bind looks up nine views by ID (a check-now
 * button, a device info card and seven texts, including MAC, device, countdown and contact fields)
 * and stores them with the root ConstraintLayout. The inflate overloads create the layout and pass
 * it to bind, which stops at the first missing ID and throws a NullPointerException naming it.
 */
package com.teldetro.tvinstaller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.teldetro.tvinstaller.R;

/**
 * Every field is required, so the layout must contain all nine IDs even if a screen never uses one
 * of them.
 */
public final class FragmentBlockedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnCheckNow;

  @NonNull
  public final CardView cardDeviceInfo;

  @NonNull
  public final TextView tvContactAdmin;

  @NonNull
  public final TextView tvCountdown;

  @NonNull
  public final TextView tvDeviceValue;

  @NonNull
  public final TextView tvLockIcon;

  @NonNull
  public final TextView tvMacValue;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private; instances come only from bind once all nine lookups have succeeded.
   */
  private FragmentBlockedBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnCheckNow,
      @NonNull CardView cardDeviceInfo, @NonNull TextView tvContactAdmin,
      @NonNull TextView tvCountdown, @NonNull TextView tvDeviceValue, @NonNull TextView tvLockIcon,
      @NonNull TextView tvMacValue, @NonNull TextView tvSubtitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnCheckNow = btnCheckNow;
    this.cardDeviceInfo = cardDeviceInfo;
    this.tvContactAdmin = tvContactAdmin;
    this.tvCountdown = tvCountdown;
    this.tvDeviceValue = tvDeviceValue;
    this.tvLockIcon = tvLockIcon;
    this.tvMacValue = tvMacValue;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBlockedBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout parameters are not resolved against a
    // container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBlockedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by addView rather than by the inflater; attachToParent true with a null
    // parent throws in addView.
    View root = inflater.inflate(R.layout.fragment_blocked, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBlockedBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order btnCheckNow, cardDeviceInfo, the seven texts alphabetically; the
    // first one absent ends the block with id holding its ID.
    missingId: {
      id = R.id.btnCheckNow;
      Button btnCheckNow = ViewBindings.findChildViewById(rootView, id);
      if (btnCheckNow == null) {
        break missingId;
      }

      id = R.id.cardDeviceInfo;
      // The generic result is cast to CardView at this assignment, so a view of another type under
      // this ID throws ClassCastException here rather than the missing-view error.
      CardView cardDeviceInfo = ViewBindings.findChildViewById(rootView, id);
      if (cardDeviceInfo == null) {
        break missingId;
      }

      id = R.id.tvContactAdmin;
      TextView tvContactAdmin = ViewBindings.findChildViewById(rootView, id);
      if (tvContactAdmin == null) {
        break missingId;
      }

      id = R.id.tvCountdown;
      TextView tvCountdown = ViewBindings.findChildViewById(rootView, id);
      if (tvCountdown == null) {
        break missingId;
      }

      id = R.id.tvDeviceValue;
      TextView tvDeviceValue = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceValue == null) {
        break missingId;
      }

      id = R.id.tvLockIcon;
      TextView tvLockIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvLockIcon == null) {
        break missingId;
      }

      id = R.id.tvMacValue;
      TextView tvMacValue = ViewBindings.findChildViewById(rootView, id);
      if (tvMacValue == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Assumes the layout's root is a ConstraintLayout; another root type throws a
      // ClassCastException.
      return new FragmentBlockedBinding((ConstraintLayout) rootView, btnCheckNow, cardDeviceInfo,
          tvContactAdmin, tvCountdown, tvDeviceValue, tvLockIcon, tvMacValue, tvSubtitle, tvTitle);
    }
    // Turns the failing numeric ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
