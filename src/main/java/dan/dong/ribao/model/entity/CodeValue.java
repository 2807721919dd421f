/*
 * Three request kinds, each carrying a public int CodeType of 0, 1 or 2.
 */
package dan.dong.ribao.model.entity;

public enum CodeValue
{
    ISREGIST(0), // 获取验证码
    ISUPDATE(1), // 更新信息
    ISFORGET(2); // 忘记密码

    public int CodeType;

    private CodeValue(int codeType)
    {
        this.CodeType = codeType;
    }
}
