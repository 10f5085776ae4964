/*
 * Each category's id, name and icon come as strings, inside data.cataList.
 */
package com.cyvimex.baofengshenghuowang.bean;

import java.util.List;

/** The live rooms' categories. */
public class LiveTypeResBean {
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {
        private List<CataListEntity> cataList;

        public List<CataListEntity> getCataList() {
            return cataList;
        }

        public static class CataListEntity {
            /**
             * The id is a string, so compare ids with equals rather than ==.
             */
            private String cataId;
            private String cataName;
            private String icon;

            public String getCataId() {
                return cataId;
            }

            public String getCataName() {
                return cataName;
            }

            public String getIcon() {
                return icon;
            }
        }
    }
}
