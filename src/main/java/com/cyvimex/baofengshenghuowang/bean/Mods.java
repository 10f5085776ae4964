/*
 * typename and typedata say what tapping the entry opens, the same pair AdvBean.Adbean uses for
 * ads.
 */
package com.cyvimex.baofengshenghuowang.bean;

import java.io.Serializable;

/** One entry of the home channel grid. */
public class Mods implements Serializable {
    private String name;
    private String image;
    private String typename;
    private String typedata;

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getTypename() {
        return typename;
    }

    public String getTypedata() {
        return typedata;
    }
}
