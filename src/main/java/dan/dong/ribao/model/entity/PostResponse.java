/*
 * Reply body for the detail of one job post. It extends BaseData and carries a single JobInfoBean,
 * which stays null when the reply omits it. JobInfoBean holds a wider set of fields than PostInfo.
 * Seven attributes appear as an int code next to a String name (gw/gwName, zy/zyName,
 * gzjy/gzjyName, zc/zcName, zcqk/zcqkName, xl/xlName, zjz/zjzName), while age, gzdd, endTime, rs
 * and xz are plain strings. Every member is a plain accessor with no checks.
 */
package dan.dong.ribao.model.entity;

public class PostResponse extends BaseData
{

    private JobInfoBean jobInfo;

    public JobInfoBean getJobInfo()
    {
        return jobInfo;
    }

    public void setJobInfo(JobInfoBean jobInfo)
    {
        this.jobInfo = jobInfo;
    }

    /**
     * A static nested class, so it can be created without a PostResponse instance, unlike
     * AddressResponse.MarkInfo.
     */
    public static class JobInfoBean
    {
        // id
        private int id;

        /**
         * gzjy and the other int fields default to 0 when unset, so 0 cannot be told apart from a
         * missing value; the matching name fields default to null.
         */
        private int gzjy;

        private String gzjyName;

        // 岗位
        private int gw;

        // 岗位名称
        private String gwName;

        // 专业
        private int zy;

        // 专业名称
        private String zyName;

        // 年龄
        private String age;

        // 工作地点
        private String gzdd;

        // 报名结束时间
        private String endTime;

        // 人数
        private String rs;

        // 薪资
        private String xz;

        private int zc;

        private String zcName;

        private int zcqk;

        private String zcqkName;

        // 学历
        private int xl;

        private String xlName;

        private int zjz;

        private String zjzName;

        public int getId()
        {
            return id;
        }

        public void setId(int id)
        {
            this.id = id;
        }

        public int getGw()
        {
            return gw;
        }

        public void setGw(int gw)
        {
            this.gw = gw;
        }

        public int getZy()
        {
            return zy;
        }

        public void setZy(int zy)
        {
            this.zy = zy;
        }

        public String getGwName()
        {
            return gwName;
        }

        public void setGwName(String gwName)
        {
            this.gwName = gwName;
        }

        public String getZyName()
        {
            return zyName;
        }

        public void setZyName(String zyName)
        {
            this.zyName = zyName;
        }

        public String getRs()
        {
            return rs;
        }

        public void setRs(String rs)
        {
            this.rs = rs;
        }

        public String getXz()
        {
            return xz;
        }

        public void setXz(String xz)
        {
            this.xz = xz;
        }

        /**
         * age is text, not an int, so it keeps whatever form the reply gives and is never
         * range-checked here.
         */
        public String getAge()
        {
            return age;
        }

        public void setAge(String age)
        {
            this.age = age;
        }

        public String getGzdd()
        {
            return gzdd;
        }

        public void setGzdd(String gzdd)
        {
            this.gzdd = gzdd;
        }

        /**
         * endTime is a String, not a date type; no parsing or format check happens here.
         */
        public String getEndTime()
        {
            return endTime;
        }

        public void setEndTime(String endTime)
        {
            this.endTime = endTime;
        }

        /**
         * The int and name of a pair are set independently, so nothing keeps gzjy and gzjyName, or
         * any other pair, in step.
         */
        public int getGzjy()
        {
            return gzjy;
        }

        public void setGzjy(int gzjy)
        {
            this.gzjy = gzjy;
        }

        public String getGzjyName()
        {
            return gzjyName;
        }

        public void setGzjyName(String gzjyName)
        {
            this.gzjyName = gzjyName;
        }

        public String getZcName()
        {
            return zcName;
        }

        public void setZcName(String zcName)
        {
            this.zcName = zcName;
        }

        public int getZc()
        {
            return zc;
        }

        public void setZc(int zc)
        {
            this.zc = zc;
        }

        public String getZcqkName()
        {
            return zcqkName;
        }

        public void setZcqkName(String zcqkName)
        {
            this.zcqkName = zcqkName;
        }

        public int getZcqk()
        {
            return zcqk;
        }

        public void setZcqk(int zcqk)
        {
            this.zcqk = zcqk;
        }

        public String getXlName()
        {
            return xlName;
        }

        public void setXlName(String xlName)
        {
            this.xlName = xlName;
        }

        public int getXl()
        {
            return xl;
        }

        public void setXl(int xl)
        {
            this.xl = xl;
        }

        public String getZjzName()
        {
            return zjzName;
        }

        public void setZjzName(String zjzName)
        {
            this.zjzName = zjzName;
        }

        public int getZjz()
        {
            return zjz;
        }

        public void setZjz(int zjz)
        {
            this.zjz = zjz;
        }
    }

}
