/*
 * setData is the only writer of both fields, so the getters return null until it runs; it reads
 * the channel_id string through BaseApplication's resources.
 */
package com.cyvimex.baofengshenghuowang.ui.nim;

import com.cyvimex.baofengshenghuowang.R;
import com.cyvimex.common.baseapp.BaseApplication;

import java.io.Serializable;

/**
 * 云信帐号：帐号id（渠道id_用户id，同 NimUtil.getUserAcctId）与昵称
 */
public class NimBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String acctid;
    private String name;

    public void setData(String id, String name) {
        // E.g. id 42 gives the channel_id text, an underscore, then 42.
        this.acctid = BaseApplication.getAppResources().getString(R.string.channel_id) + "_" + id;
        this.name = name;
    }

    public String getAcctid() {
        return acctid;
    }

    public String getName() {
        return name;
    }
}
