/*
 * Mirrors the list of sections, one ModuleBean for each section, with its id, name, icon,
 * description and follow state. isfollow is the only field with a setter, so a section's follow
 * state can be changed in place, for example from the isfollow of a follow answer.
 */
package com.cyvimex.baofengshenghuowang.ui.bbs.bean;

import java.io.Serializable;
import java.util.List;

/** All sections a user can open, follow, post into or move a thread to. */
public class SelectModuleBean implements Serializable {
    /**
     * May be null when the answer leaves it out.
     */
    private List<ModuleBean> list;

    public List<ModuleBean> getList() {
        return list;
    }

    public static class ModuleBean implements Serializable {
        private String fid;
        private String name;
        private String icon;
        private String description;
        private String isfollow;

        public String getFid() {
            return fid;
        }

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }

        public String getDescription() {
            return description;
        }

        public String getIsfollow() {
            return isfollow;
        }

        /**
         * Changes only this object. The list holding it sees the new value, but the server does
         * not.
         */
        public void setIsfollow(String isfollow) {
            this.isfollow = isfollow;
        }
    }
}
