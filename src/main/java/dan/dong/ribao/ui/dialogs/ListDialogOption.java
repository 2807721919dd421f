package dan.dong.ribao.ui.dialogs;

/**
 * 下拉选择框的选项
 */
public class ListDialogOption
{
    /**
     * id and name are public and also have accessors; both reach the same field.
     */
    public int id;

    public String name;

    /**
     * Neither constructor sets code, so it stays null until setCode is called.
     */
    private String code;

    public ListDialogOption()
    {
    }

    public ListDialogOption(int id, String name)
    {
        this.id = id;
        this.name = name;
    }

    public int getId()
    {
        return id;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getCode()
    {
        return code;
    }

    public void setCode(String code)
    {
        this.code = code;
    }
}
