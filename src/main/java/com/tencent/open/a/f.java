/*
 * Lazily builds one shared logger whose file writer b_3 is built from the static config c_3, with
 * its directory chosen by c(). Each a(level, tag, msg, tr) call first writes a level-32 header
 * once per new instance, made of Global.b() text plus the SDK version. It then always passes the
 * message to e.a, and to b_3 only when d$a.a(c.b, level) holds. The static two-argument and
 * three-argument methods only pick a level and forward to the shared instance. b() tears the
 * writer down and clears the instance, so the next a() starts over.
 */
package com.tencent.open.a;

import android.os.Environment;
import android.text.TextUtils;

import com.tencent.open.utils.Global;

import java.io.File;

/**
 * SDK内部调试日志。
 */
public class f {

	/**
	 * Shared instance: a() creates it, and b() sets it back to null so that a later call builds a
	 * new one.
	 */
	public static f a_3 = null;
	
	protected static final b c_3 = new b(
			c(), c.m, c.g, c.h, c.c, c.i, 10, c.e, c.n);
	
	protected a b_3;
	
	/**
	 * Set to true each time a() creates an instance. It is cleared only after the header is
	 * written, so while Global.b() returns empty text the header is retried on every call.
	 */
	private static boolean d_2 = false;
	
	/**
	 * Double-checked creation under the f.class lock, so concurrent first callers share a single
	 * instance.
	 */
	public static f a()
	{
		if (a_3 == null) {
			synchronized (f.class) {
				if (a_3 == null) {
					a_3 = new f();
					d_2 = true;
				}
			}
		}
		return a_3;
	}
	
	private f()
	{
		b_3 = new a(c_3);
	}
	
	/**
	 * When the header is due but b_3 is already null, the method returns before the current
	 * message reaches either output.
	 */
	protected void a(int level, String tag, String msg, Throwable tr)
	{	
		if(d_2){
			String infoStr = Global.b();
			if(!TextUtils.isEmpty(infoStr)) {
				infoStr += " SDK_VERSION:2.9.4";
				if (b_3 == null) {
					return;
				}
				//非文件输出
				e.a.b(32, Thread.currentThread(), System.currentTimeMillis(), "openSDK_LOG", infoStr, null);
				//需要文件输出
				b_3.b(32, Thread.currentThread(), System.currentTimeMillis(), "openSDK_LOG", infoStr, null);
				d_2 = false;
			}
		}
        //不输出到文件
		e.a.b(level, Thread.currentThread(), System.currentTimeMillis(), tag, msg, tr);
		//需要输出到文件
		if(d$a.a(c.b, level) && b_3 != null)
		b_3.b(level, Thread.currentThread(), System.currentTimeMillis(), tag, msg, tr);
	}
	
	/**
	 * Level mapping for the static wrappers: a gives 1, b and a-with-Throwable give 2, c gives 4,
	 * d gives 8, e and b-with-Throwable give 16.
	 */
	public final static void a(String tag, String msg)
	{
		f.a().a(1, tag, msg, (Throwable) null);
	}
	
	public final static void b(String tag, String msg)
	{
		f.a().a(2, tag, msg, (Throwable) null);
	}
	
	public final static void a(String tag, String msg, Throwable tr)
	{
		f.a().a(2, tag, msg, tr);
	}
	
	public final static void c(String tag, String msg)
	{
		f.a().a(4, tag, msg, (Throwable) null);
	}
	
	public final static void d(String tag, String msg)
	{
		f.a().a(8, tag, msg, (Throwable) null);
	}
	
	public final static void e(String tag, String msg)
	{
		f.a().a(16, tag, msg, (Throwable) null);
	}
	
	public final static void b(String tag, String msg, Throwable tr)
	{
		f.a().a(16, tag, msg, tr);
	}
	
	/**
	 * f.a() runs first, so calling b() with no live instance creates one and then disposes of it.
	 */
	public static void b()
	{
		synchronized (f.class) {
			f.a().d();
			if (a_3 != null) {
				a_3 = null;
			}
		}
	}
	
	/**
	 * External storage is used only when d$b.b() is non-null and its c() is greater than c.f.
	 * Otherwise the directory sits under Global.c().
	 */
	protected static File c() {
		String dirName = c.d;
		File logDir = null;
		d$c sdcardInfo = d$b.b();
		boolean useSDCard = sdcardInfo != null && sdcardInfo.c() > c.f;
		if (useSDCard) {
			logDir = new File(Environment.getExternalStorageDirectory(), dirName);
		} else {
			logDir = new File(Global.c(),dirName);
		}
		return logDir;
	}
	
	/**
	 * After b_3 is set to null, the null checks in a(...) skip file output for this instance.
	 */
	protected void d() {
		if (this.b_3 != null) {
			this.b_3.a();
			this.b_3.b();
			this.b_3 = null;
		}
	}
		
}
