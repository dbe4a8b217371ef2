/*
 * Round-trips the two local database helpers on the Robolectric application context. An insert
 * returns a positive value, the read-all methods give back what was written, and the no-argument
 * delete() leaves nothing to read.
 */
package com.lenovo.xjpsd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.lenovo.xjpsd.dbhelper.ActionbarMenuDBHelper;
import com.lenovo.xjpsd.dbhelper.UserDBHelper;
import com.lenovo.xjpsd.model.ActionBarMenuModel;
import com.lenovo.xjpsd.model.UserModel;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The local database. */
public class DbTest extends AppTestBase {

	@Test
	public void menusAreStoredReadAndDeleted() {
		ActionbarMenuDBHelper menus = new ActionbarMenuDBHelper(RuntimeEnvironment.getApplication());
		ActionBarMenuModel menu = new ActionBarMenuModel();
		menu.setCode("30");
		menu.setName("快捷通道");
		menu.setUrl("article_kjtd.do");
		menu.setP_code("0");
		assertTrue(menus.insert(menu) > 0);
		// get(0) assumes this row comes first, so the table must start empty.
		ActionBarMenuModel read = menus.getActionBarMenuAll().get(0);
		assertEquals("30|快捷通道|article_kjtd.do|0",
				read.getCode() + "|" + read.getName() + "|" + read.getUrl() + "|" + read.getP_code());
		menus.delete();
		assertEquals(0, menus.getActionBarMenuAll().size());
	}

	@Test
	public void anInsertedUserIsFoundUntilDeleted() {
		Context app = RuntimeEnvironment.getApplication();
		UserDBHelper users = new UserDBHelper(app);
		UserModel user = new UserModel();
		user.setUserName("zhangsan01");
		user.setPassWord("secret1");
		assertTrue(users.insert(user) > 0);
		// getUser only reports whether the name is stored, so the password is checked through
		// getUserAll.
		assertTrue(users.getUser("zhangsan01"));
		assertEquals("secret1", users.getUserAll().get(0).getPassWord());
		users.delete();
		assertFalse(users.getUser("zhangsan01"));
		assertEquals(0, users.getUserAll().size());
	}
}
