package com.cyvimex.common.base;

/** The V of MVP: what every presenter may ask of its screen. */
public interface BaseView {
    void showLoading(String title);

    void stopLoading();

    void showErrorTip(String msg);
}
