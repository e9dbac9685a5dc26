/*
 * Bottom panel dialog that lets the user choose where a new avatar comes from. Take-photo reports
 * path type 1 and gallery reports 2 to the registered listener, then the dialog closes; cancel
 * only closes. The panel slides up on resume, using an animation built when the view is created.
 */
package com.hikvision.park.user;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.hikvision.park.cloud.R;
import com.hikvision.park.common.dialog.BaseDialogFragment;

/**
 * @ Describe 头像路径选择类
 */

public class PhotoPathSelectDialog extends BaseDialogFragment {
    /**
     * Optional; when none is set, the photo and gallery buttons just close the dialog.
     */
    private OnPathSelectListener listener;

    private RelativeLayout floatBoardLayout;
    private TranslateAnimation slideAnimation;

    public PhotoPathSelectDialog() {
        // Set in the constructor so the style is in place before the dialog is created.
        setStyle(STYLE_NORMAL, R.style.FullWindowDialog);
    }

    private void createSlideAnimation() {
        // The from-Y value of 1 relative to self starts the panel one full panel height below its
        // resting place, and it slides to 0 over 500 ms.
        slideAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1,
                Animation.RELATIVE_TO_SELF, 0);
        slideAnimation.setDuration(500);
    }

    public void setListener(OnPathSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_photo_path_select, container, false);
        floatBoardLayout = view.findViewById(R.id.float_board_layout);
        Button takePhotoBtn = view.findViewById(R.id.take_photo_btn);
        Button galleyBtn = view.findViewById(R.id.gallery_btn);
        Button cancelBtn = view.findViewById(R.id.cancel_btn);

        takePhotoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onPathSelected(1);
                }
                dismiss();
            }
        });

        galleyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onPathSelected(2);
                }
                dismiss();
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // Built here because onResume starts it, and onResume only runs after this view exists.
        createSlideAnimation();
        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onResume() {
        // isShown is false while the panel or any ancestor is not visible, so the slide plays when
        // the panel first appears and is skipped while it is already showing.
        if (!floatBoardLayout.isShown()) {
            floatBoardLayout.startAnimation(slideAnimation);
            floatBoardLayout.setVisibility(View.VISIBLE);
        }
        super.onResume();
    }


    /**
     * pathType 1 means camera and 2 means gallery, the values UserInfoEditActivity checks.
     */
    public interface OnPathSelectListener {
        void onPathSelected(int pathType);
    }

}
