/*
 * Reply body that extends BaseData with many optional lists. It holds five option lists for
 * dialogs plus a type list, two PostInfo lists, and lists of comments, reports, pictures and
 * pageInfoList entries. Fields a reply does not fill stay null. getOptionList lets a caller that
 * shows one dialog take whichever option list the reply filled without knowing its name.
 */
package dan.dong.ribao.model.entity;

import dan.dong.ribao.ui.dialogs.ListDialogOption;

import java.util.List;

/**
 * 服务器返回列表差异信息的基类
 */

public class ListResponse extends BaseData
{

    /**
     * 招聘职位信息
     */
    private List<ListDialogOption> gwList;
    private List<ListDialogOption> zcList;
    private List<ListDialogOption> zyList;
    private List<ListDialogOption> zjzList;

    private List<PostInfo> jobInfoList;

    private List<ListDialogOption> typeList;

    private List<ListDialogOption> gzjyList;

    /**
     * 问高评论信息
     */
    private List<CommentInfo> commentList;

    /**
     * 舆情曝光列表信息
     */
    private List<BaoliaoInfo> reportList;

    /**
     * 图片信息
     */
    private List<PictureInfo> pictureList;

    /**
     * 问高信息
     */
    private List<WenGaoInfo> pageInfoList;

    // 返回第一个不为空的下拉框选项列表
    public List<ListDialogOption> getOptionList()
    {
        // Checks gzjyList first, then gwList, zcList, zyList and zjzList, and returns the first
        // non-null one. For example, with gzjyList and gwList null and zcList set, zcList is
        // returned. An empty list still counts as non-null and wins. typeList is never consulted,
        // and null comes back when all five are null.
        return gzjyList != null ? gzjyList :
                (gwList != null ? gwList :
                        (zcList != null ? zcList :
                                (zyList != null ? zyList :
                                        (zjzList != null ? zjzList : null))));
    }

    /**
     * Returns list, which is declared further down, not jobInfoList; both hold PostInfo.
     */
    public List<PostInfo> getList()
    {
        return list;
    }

    public List<ListDialogOption> getGzjyList()
    {
        return gzjyList;
    }

    public List<ListDialogOption> getGwList()
    {
        return gwList;
    }

    public void setGwList(List<ListDialogOption> gwList)
    {
        this.gwList = gwList;
    }

    public void setGzjyList(List<ListDialogOption> gzjyList)
    {
        this.gzjyList = gzjyList;
    }

    /**
     * 招聘列表
     */
    private List<PostInfo> list;

    public void setList(List<PostInfo> list)
    {
        this.list = list;
    }

    public List<ListDialogOption> getZcList()
    {
        return zcList;
    }

    public void setZcList(List<ListDialogOption> zcList)
    {
        this.zcList = zcList;
    }

    public List<ListDialogOption> getZyList()
    {
        return zyList;
    }

    public void setZyList(List<ListDialogOption> zyList)
    {
        this.zyList = zyList;
    }

    public List<ListDialogOption> getZjzList()
    {
        return zjzList;
    }

    public void setZjzList(List<ListDialogOption> zjzList)
    {
        this.zjzList = zjzList;
    }



    public List<PostInfo> getJobInfoList()
    {
        return jobInfoList;
    }

    public void setJobInfoList(List<PostInfo> jobInfoList)
    {
        this.jobInfoList = jobInfoList;
    }

    /**
     * typeList holds ListDialogOption like the dialog lists but is left out of getOptionList, so
     * it can only be read through this getter.
     */
    public List<ListDialogOption> getTypeList()
    {
        return typeList;
    }

    public void setTypeList(List<ListDialogOption> typeList)
    {
        this.typeList = typeList;
    }

    public List<CommentInfo> getCommentList()
    {
        return commentList;
    }

    public List<BaoliaoInfo> getReportList()
    {
        return reportList;
    }

    public void setReportList(List<BaoliaoInfo> reportList)
    {
        this.reportList = reportList;
    }

    public void setCommentList(List<CommentInfo> commentList)
    {
        this.commentList = commentList;
    }

    public List<PictureInfo> getPictureList()
    {
        return pictureList;
    }

    public void setPictureList(List<PictureInfo> pictureList)
    {
        this.pictureList = pictureList;
    }

    public List<WenGaoInfo> getPageInfoList()
    {
        return pageInfoList;
    }

    public void setPageInfoList(List<WenGaoInfo> pageInfoList)
    {
        this.pageInfoList = pageInfoList;
    }
}
