/*
 * Full-window dialog fragment that tells the user a runtime permission was denied, shows the hint
 * string for that permission and reports the button pressed to an optional listener. The
 * permission goes into the arguments bundle in the one-argument constructor and is read back in
 * onCreate, so it survives recreation through the no-argument constructor. The listener is not
 * saved in the bundle, so after recreation it is null until set again.
 */
package com.hikvision.common.permission;

import android.Manifest;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;

import com.gyf.immersionbar.ImmersionBar;
import com.hikvision.common.R;

import java.util.Arrays;
import java.util.List;

public class PermissionDeniedDialog extends AppCompatDialogFragment {

    /**
     * Parallel to HINTS: the hint at index i belongs to the permission at index i. Edit both lists
     * together and keep them the same length.
     */
    private final List<String> PERMISSIONS = Arrays.asList(Manifest.permission.CALL_PHONE,
            Manifest.permission.CAMERA, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE);
    private final List<Integer> HINTS = Arrays.asList(R.string.open_call_phone_permission,
            R.string.open_camera_permission, R.string.open_location_permission,
            R.string.open_storage_permission);

    private String mPermission;
    private OnDialogClickListener mDialogClickListener;

    /**
     * Used by the fragment manager when it restores the dialog; the permission comes back from the
     * arguments in onCreate.
     */
    public PermissionDeniedDialog() {
        setStyle(STYLE_NORMAL, R.style.FullWindowDialog);
    }

    public PermissionDeniedDialog(String permission) {
        this();
        mPermission = permission;
        // Rejecting unlisted permissions here means the index lookup in onCreateView finds a match
        // for dialogs built this way.
        if (!PERMISSIONS.contains(permission)) {
            throw new RuntimeException("unknown permission!");
        }
        Bundle args = new Bundle();
        args.putString("permission", permission);
        setArguments(args);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the constructor's value with the one from the arguments. requireArguments
        // throws IllegalStateException if the dialog was never given arguments.
        mPermission = requireArguments().getString("permission");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_permission_denied, container, false);

        TextView contentTV = view.findViewById(R.id.content_tv);
        // indexOf returns -1 for an unlisted permission, and get(-1) then throws, so only values
        // accepted by the constructor work.
        Integer hint = HINTS.get(PERMISSIONS.indexOf(mPermission));
        contentTV.setText(hint);

        Button negativeBtn = view.findViewById(R.id.negative_btn);
        negativeBtn.setOnClickListener(v -> {
            // Dismisses before the callback. dismissAllowingStateLoss keeps the click from failing
            // once state has already been saved.
            dismissAllowingStateLoss();
            if (mDialogClickListener != null) {
                mDialogClickListener.onCancel();
            }
        });
        Button positiveBtn = view.findViewById(R.id.positive_btn);
        positiveBtn.setOnClickListener(v -> {
            dismissAllowingStateLoss();
            if (mDialogClickListener != null) {
                mDialogClickListener.onConfirm();
            }
        });
        ImmersionBar.with(this)
                .navigationBarColor(android.R.color.white)
                .navigationBarDarkIcon(true)
                .init();
        return view;
    }

    public void setOnDialogClickListener(OnDialogClickListener dialogClickListener) {
        mDialogClickListener = dialogClickListener;
    }


    public interface OnDialogClickListener {

        /**
         * Optional, so listeners that only handle confirmation can leave it out.
         */
        default void onCancel() {
        }

        void onConfirm();
    }
}
