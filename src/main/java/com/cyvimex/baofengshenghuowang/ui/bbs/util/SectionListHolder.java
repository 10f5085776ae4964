/*
 * Implementers receive a SectionListBean through setSectionBean to use.
 */
package com.cyvimex.baofengshenghuowang.ui.bbs.util;

import com.cyvimex.baofengshenghuowang.ui.bbs.bean.SectionListBean;

/**
 * 板块列表holder
 */
public interface SectionListHolder {
    void setSectionBean(SectionListBean sectionBean);
}
