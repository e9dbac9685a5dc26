/*
 * Observable values a data-binding layout can read. Setting a field notifies the views bound to
 * it, and each field is null until set.
 */
package com.hikvision.park.user;

import androidx.databinding.ObservableField;

/**
 * What the personal centre shows of the user.
 */
public class UserViewModel {

    public final ObservableField<String> avatarUrl = new ObservableField<>();
    /** yyyyMMdd, or empty */
    public final ObservableField<String> birthday = new ObservableField<>();
    /** 0 not set, 1 male, 2 female */
    public final ObservableField<Integer> gender = new ObservableField<>();
    public final ObservableField<String> userName = new ObservableField<>();
    public final ObservableField<Boolean> isRenameAllowed = new ObservableField<>();
    /** 0 other, 1 blue, 2 yellow, 3 black, 4 white */
    public final ObservableField<Integer> plateColor = new ObservableField<>();
    /**
     * plateNo and plateColor together describe one plate.
     */
    public final ObservableField<String> plateNo = new ObservableField<>();
}
