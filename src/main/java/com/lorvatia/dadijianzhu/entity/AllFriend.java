package com.lorvatia.dadijianzhu.entity;

import java.util.List;

/**
 * Friend groups, each with its friends.
 */
public class AllFriend {
    private String status;
    private String desc;
    private List<RowsBean> rows;

    public String getStatus() {
        return status;
    }

    public String getDesc() {
        return desc;
    }

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean {
        private String id;
        private String group_name;
        private List<FriendVecBean> friend_vec;

        public String getId() {
            return id;
        }

        public String getGroup_name() {
            return group_name;
        }

        public List<FriendVecBean> getFriend_vec() {
            return friend_vec;
        }

        public static class FriendVecBean {
            private String id;
            private String friend_user_id;
            private String friend_user_name;
            private String friend_company_name;
            private String friend_user_phone;
            private String in_myfriend;

            public String getId() {
                return id;
            }

            public String getFriend_user_id() {
                return friend_user_id;
            }

            public String getFriend_user_name() {
                return friend_user_name;
            }

            public String getFriend_company_name() {
                return friend_company_name;
            }

            public String getFriend_user_phone() {
                return friend_user_phone;
            }

            public String getIn_myfriend() {
                return in_myfriend;
            }
        }
    }
}
