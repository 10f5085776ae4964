package com.cyvimex.baofengshenghuowang.bean;

import java.util.List;

/** The thread types a section offers to a new thread. */
public class PostTypeResponseBean {
    private List<TypeBean> types;

    public List<TypeBean> getTypes() {
        return types;
    }

    public static class TypeBean {
        private String typeid;
        private String name;

        public String getTypeid() {
            return typeid;
        }

        public String getName() {
            return name;
        }
    }
}
