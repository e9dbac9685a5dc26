package com.hikvision.park.common.base;

/**
 * Marks a presenter that an MVP fragment or activity creates in createPresenter.
 */
public interface MvpPresenter {
}
