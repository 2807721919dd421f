package dan.dong.ribao.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import dan.dong.ribao.ServerTest;
import dan.dong.ribao.model.ModelInterfaces.SubmitListener;
import dan.dong.ribao.model.entity.ErrorMessge;
import dan.dong.ribao.model.entity.UserInfo;
import dan.dong.ribao.model.impl.LoginModelImpl;
import dan.dong.ribao.model.impl.LoginOutModelImpl;

import java.util.List;

import org.junit.Test;
import org.kymjs.kjframe.KJDB;

public class LoginModelTest extends ServerTest
{
    /** Records what a model reports. */
    static class Result implements SubmitListener
    {
        /**
         * Non-null marks that some callback ran. The tests wait on this, not on success.
         */
        String message;
        boolean success;

        @Override
        public void submitDataSuccess(String message)
        {
            this.message = message;
            success = true;
        }

        @Override
        public void submitDataFail(int errorCode, String message)
        {
            this.message = message;
        }

        @Override
        public void submitDataFail(ErrorMessge error)
        {
            this.message = error.message;
        }
    }

    @Test
    public void loginStoresUserAndTokenThatLogoutSends()
    {
        final Result login = new Result();
        new LoginModelImpl().submitDatas(login, "13800000001", "reader123", "", "ANDROID", "", "");
        waitFor(() -> login.message != null);
        assertTrue(login.success);
        List<UserInfo> users = KJDB.create().findAll(UserInfo.class);
        assertEquals(1, users.size());
        String token = users.get(0).getToken();
        // The stored token must be live on the server and belong to user 1, the seeded reader.
        assertEquals(Integer.valueOf(1), server.state.tokens.get(token));
        assertEquals(1, users.get(0).getUserId());

        final Result logout = new Result();
        new LoginOutModelImpl().submitDatas(logout);
        waitFor(() -> logout.message != null);
        assertTrue(logout.success);
        // Logout must have sent the stored token, because the server dropped exactly that one.
        assertFalse(server.state.tokens.containsKey(token));
    }

    @Test
    public void wrongPasswordGivesServerMessage()
    {
        final Result login = new Result();
        new LoginModelImpl().submitDatas(login, "13800000001", "wrong", "", "ANDROID", "", "");
        waitFor(() -> login.message != null);
        assertFalse(login.success);
        assertEquals("用户名或密码错误", login.message);
        // A refused login stores no user.
        assertTrue(KJDB.create().findAll(UserInfo.class).isEmpty());
    }

    @Test
    public void emptyUserNameIsRefusedBeforeAnyRequest()
    {
        Result login = new Result();
        new LoginModelImpl().submitDatas(login, "", "reader123", "", "ANDROID", "", "");
        // No waitFor here: the refusal is reported synchronously and no token was issued.
        assertEquals("请输入用户名", login.message);
        assertTrue(server.state.tokens.isEmpty());
    }
}
