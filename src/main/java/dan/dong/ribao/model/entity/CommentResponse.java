package dan.dong.ribao.model.entity;

import java.util.List;

/**
 * 我的评论列表
 */
public class CommentResponse extends BaseData
{
    private List<CommentInfo> commentList;

    /**
     * Null until filled; check before iterating.
     */
    public List<CommentInfo> getCommentList()
    {
        return commentList;
    }
}
