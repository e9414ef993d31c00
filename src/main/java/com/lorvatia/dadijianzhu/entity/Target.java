package com.lorvatia.dadijianzhu.entity;

import java.util.List;

/**
 * The bidding objects to choose from: company types, taxpayer types and merchant lists.
 */
public class Target {
    private String status;
    private InfosBean infos;

    public String getStatus() {
        return status;
    }

    public InfosBean getInfos() {
        return infos;
    }

    public static class InfosBean {
        private List<CompanyTypeVecBean> company_type_vec;
        private List<NsrTypeVecBean> nsr_type_vec;
        private List<KsTypeVecBean> ks_type_vec;

        public List<CompanyTypeVecBean> getCompany_type_vec() {
            return company_type_vec;
        }

        public List<NsrTypeVecBean> getNsr_type_vec() {
            return nsr_type_vec;
        }

        public List<KsTypeVecBean> getKs_type_vec() {
            return ks_type_vec;
        }

        public static class CompanyTypeVecBean {
            private String id;
            private String object_context;

            public String getId() {
                return id;
            }

            public String getObject_context() {
                return object_context;
            }
        }

        public static class NsrTypeVecBean {
            private String id;
            private String object_context;

            public String getId() {
                return id;
            }

            public String getObject_context() {
                return object_context;
            }
        }

        public static class KsTypeVecBean {
            private String id;
            private String object_context;

            public String getId() {
                return id;
            }

            public String getObject_context() {
                return object_context;
            }
        }
    }
}
