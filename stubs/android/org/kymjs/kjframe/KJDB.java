// Stand-in for kjframe's org.kymjs.kjframe.KJDB: an object store on android.database.sqlite, one table per entity class.
package org.kymjs.kjframe;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 对象数据库：每个实体类一张表（首次使用时按字段建表），列名即字段名。
 * 名为 id 的字段是自增主键，保存时不写入，查询时填回。
 * 只存 String、数字和 boolean 字段；静态和 transient 字段不存。
 * where 条件原样拼在 WHERE 之后，空串表示全部行；字段值都以参数绑定写入。
 */
public class KJDB
{
    private static final String DB_NAME = "kjdb.db";
    private static final String ID = "id";

    private static KJDB instance;

    private final Context context;
    private final SQLiteDatabase db;
    private final Map<Class<?>, List<Field>> tables = new HashMap<>();

    private KJDB(Context context)
    {
        this.context = context;
        this.db = context.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
    }

    /**
     * 当前应用的数据库（应用换了就重新打开）
     */
    public static synchronized KJDB create()
    {
        Application app = currentApplication();
        if (instance == null || instance.context != app)
        {
            if (instance != null)
            {
                instance.db.close();
            }
            instance = new KJDB(app);
        }
        return instance;
    }

    private static Application currentApplication()
    {
        try
        {
            Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            if (app == null)
            {
                throw new IllegalStateException("no Application is running");
            }
            return (Application) app;
        } catch (ReflectiveOperationException e)
        {
            throw new IllegalStateException("no Application is running", e);
        }
    }

    public synchronized void save(Object entity)
    {
        List<Field> fields = table(entity.getClass());
        long rowId = db.insertOrThrow(tableName(entity.getClass()), null, values(entity, fields));
        Field id = idField(fields);
        if (id != null)
        {
            setColumn(entity, id, rowId);
        }
    }

    /**
     * 按 id 更新整行
     */
    public synchronized void update(Object entity)
    {
        List<Field> fields = table(entity.getClass());
        db.update(tableName(entity.getClass()), values(entity, fields), ID + "=?",
                new String[]{String.valueOf(get(entity, idField(fields)))});
    }

    public synchronized void deleteByWhere(Class<?> clazz, String where)
    {
        table(clazz);
        db.delete(tableName(clazz), TextUtils.isEmpty(where) ? null : where, null);
    }

    public synchronized <T> List<T> findAll(Class<T> clazz)
    {
        return findAllByWhere(clazz, null);
    }

    public synchronized <T> List<T> findAllByWhere(Class<T> clazz, String where)
    {
        List<Field> fields = table(clazz);
        List<T> result = new ArrayList<>();
        Cursor cursor = db.query(tableName(clazz), null, TextUtils.isEmpty(where) ? null : where,
                null, null, null, ID);
        try
        {
            Constructor<T> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            while (cursor.moveToNext())
            {
                T entity = constructor.newInstance();
                for (Field field : fields)
                {
                    int index = cursor.getColumnIndex(field.getName());
                    if (index >= 0 && !cursor.isNull(index))
                    {
                        setColumn(entity, field, readColumn(cursor, index, field.getType()));
                    }
                }
                result.add(entity);
            }
        } catch (ReflectiveOperationException e)
        {
            throw new IllegalStateException("cannot create " + clazz.getName(), e);
        } finally
        {
            cursor.close();
        }
        return result;
    }

    private static String tableName(Class<?> clazz)
    {
        return clazz.getName().replace('.', '_').replace('$', '_');
    }

    // 字段列表，第一次用到时建表
    private List<Field> table(Class<?> clazz)
    {
        List<Field> fields = tables.get(clazz);
        if (fields != null)
        {
            return fields;
        }
        fields = new ArrayList<>();
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(tableName(clazz)).append(" (");
        boolean hasId = false;
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass())
        {
            for (Field field : c.getDeclaredFields())
            {
                int modifiers = field.getModifiers();
                String type = columnType(field.getType());
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
                        || type == null || fieldNamed(fields, field.getName()))
                {
                    continue;
                }
                field.setAccessible(true);
                fields.add(field);
                if (fields.size() > 1)
                {
                    sql.append(", ");
                }
                sql.append(field.getName());
                if (ID.equals(field.getName()))
                {
                    hasId = true;
                    sql.append(" INTEGER PRIMARY KEY AUTOINCREMENT");
                } else
                {
                    sql.append(' ').append(type);
                }
            }
        }
        if (!hasId)
        {
            throw new IllegalArgumentException(clazz.getName() + " has no id field");
        }
        db.execSQL(sql.append(')').toString());
        tables.put(clazz, fields);
        return fields;
    }

    private static boolean fieldNamed(List<Field> fields, String name)
    {
        for (Field field : fields)
        {
            if (field.getName().equalsIgnoreCase(name))
            {
                return true;
            }
        }
        return false;
    }

    private static Field idField(List<Field> fields)
    {
        for (Field field : fields)
        {
            if (ID.equals(field.getName()))
            {
                return field;
            }
        }
        return null;
    }

    private static String columnType(Class<?> type)
    {
        if (type == String.class)
        {
            return "TEXT";
        }
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == short.class || type == Short.class || type == byte.class || type == Byte.class
                || type == boolean.class || type == Boolean.class)
        {
            return "INTEGER";
        }
        if (type == double.class || type == Double.class || type == float.class || type == Float.class)
        {
            return "REAL";
        }
        return null;
    }

    // 除 id 外的所有列
    private static ContentValues values(Object entity, List<Field> fields)
    {
        ContentValues values = new ContentValues();
        for (Field field : fields)
        {
            if (ID.equals(field.getName()))
            {
                continue;
            }
            Object value = get(entity, field);
            if (value == null)
            {
                values.putNull(field.getName());
            } else if (value instanceof Boolean)
            {
                values.put(field.getName(), (Boolean) value ? 1 : 0);
            } else if (value instanceof String)
            {
                values.put(field.getName(), (String) value);
            } else if (value instanceof Double || value instanceof Float)
            {
                values.put(field.getName(), ((Number) value).doubleValue());
            } else
            {
                values.put(field.getName(), ((Number) value).longValue());
            }
        }
        return values;
    }

    private static Object readColumn(Cursor cursor, int index, Class<?> type)
    {
        if (type == String.class)
        {
            return cursor.getString(index);
        }
        if (type == boolean.class || type == Boolean.class)
        {
            return cursor.getLong(index) != 0;
        }
        if (type == double.class || type == Double.class || type == float.class || type == Float.class)
        {
            return cursor.getDouble(index);
        }
        return cursor.getLong(index);
    }

    private static Object get(Object entity, Field field)
    {
        try
        {
            return field.get(entity);
        } catch (IllegalAccessException e)
        {
            throw new IllegalStateException(e);
        }
    }

    // 把数据库读出的值转成字段的类型后赋值
    private static void setColumn(Object entity, Field field, Object value)
    {
        Class<?> type = field.getType();
        if (value instanceof Number)
        {
            Number number = (Number) value;
            if (type == int.class || type == Integer.class)
            {
                value = number.intValue();
            } else if (type == long.class || type == Long.class)
            {
                value = number.longValue();
            } else if (type == short.class || type == Short.class)
            {
                value = number.shortValue();
            } else if (type == byte.class || type == Byte.class)
            {
                value = number.byteValue();
            } else if (type == float.class || type == Float.class)
            {
                value = number.floatValue();
            } else if (type == double.class || type == Double.class)
            {
                value = number.doubleValue();
            }
        }
        try
        {
            field.set(entity, value);
        } catch (IllegalAccessException e)
        {
            throw new IllegalStateException(e);
        }
    }
}
