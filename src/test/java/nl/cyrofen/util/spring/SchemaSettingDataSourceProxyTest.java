/*
 * Every connection the proxy hands out has had the schema statement run on it.
 */
package nl.cyrofen.util.spring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import javax.sql.DataSource;

import org.junit.Test;

public class SchemaSettingDataSourceProxyTest {
	@Test
	public void setsTheSchemaOnEachConnection() throws Exception {
		final List<String> executed = new ArrayList<String>();
		ClassLoader loader = getClass().getClassLoader();
		// The statement proxy records each SQL string passed to execute; every other call on the
		// proxies falls through to none.
		final Statement statement = (Statement) Proxy.newProxyInstance(loader, new Class[] { Statement.class },
				(proxy, method, args) -> method.getName().equals("execute") ? Boolean.valueOf(executed.add((String) args[0])) : none(method));
		final Connection connection = (Connection) Proxy.newProxyInstance(loader, new Class[] { Connection.class },
				(proxy, method, args) -> method.getName().equals("createStatement") ? statement
						: none(method));
		// The target data source returns the same connection for every call, with or without user
		// and password.
		DataSource target = (DataSource) Proxy.newProxyInstance(loader, new Class[] { DataSource.class },
				(proxy, method, args) -> connection);

		SchemaSettingDataSourceProxy dataSource = new SchemaSettingDataSourceProxy();
		dataSource.setSchema("ILM");
		dataSource.setTargetDataSource(target);
		// The proxy hands out the target's connection itself, not a wrapper.
		assertSame(connection, dataSource.getConnection());
		// The schema is read at each getConnection: the second connection gets CLM, and the
		// user-and-password variant sets the schema too.
		dataSource.setSchema("CLM");
		dataSource.getConnection("user", "secret");
		assertEquals("[alter session set current_schema = ILM, alter session set current_schema = CLM]", executed.toString());
	}

	@Test
	public void closesTheConnectionWhoseSchemaCannotBeSet() throws Exception {
		final List<String> closed = new ArrayList<String>();
		ClassLoader loader = getClass().getClassLoader();
		final Statement statement = (Statement) Proxy.newProxyInstance(loader, new Class[] { Statement.class },
				(proxy, method, args) -> {
					if (method.getName().equals("execute")) {
						// Setting the schema fails on every connection.
						throw new java.sql.SQLException("unknown schema");
					}
					return none(method);
				});
		final Connection connection = (Connection) Proxy.newProxyInstance(loader, new Class[] { Connection.class },
				(proxy, method, args) -> method.getName().equals("createStatement") ? statement
						: method.getName().equals("close") ? Boolean.valueOf(closed.add("closed")) : none(method));
		SchemaSettingDataSourceProxy dataSource = new SchemaSettingDataSourceProxy();
		dataSource.setSchema("NONE");
		dataSource.setTargetDataSource((DataSource) Proxy.newProxyInstance(loader, new Class[] { DataSource.class },
				(proxy, method, args) -> connection));
		try {
			dataSource.getConnection();
			fail();
		} catch (RuntimeException expected) {
			assertEquals("[closed]", closed.toString());
		}
	}

	private static Object none(java.lang.reflect.Method method) {
		// Methods returning boolean or int get FALSE or 0, because a proxy handler that returns
		// null for a primitive return type causes a NullPointerException; everything else gets
		// null.
		return method.getReturnType() == boolean.class ? Boolean.FALSE : method.getReturnType() == int.class ? Integer.valueOf(0) : null;
	}
}
