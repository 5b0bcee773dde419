/*
 * Starts external programs and returns their console output as one string: the stdout lines joined
 * by "\n", then a "\n" if stdout had any text, then the stderr lines. run hands an argument list
 * to ProcessBuilder unchanged, while runCmd and runCmdEx hand one command line to Runtime.exec,
 * with or without cmd /C in front. Every path starts a background reader on stderr, drains stdout
 * on the calling thread, waits for the stderr text, and closes all four readers in finally.
 */
package wenc.common.util.windows;

import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

public class CmdUtil
{
	/**
	 * Runs the command without a shell. Returns the stdout lines joined by "\n", then the stderr
	 * lines. Stderr is read on its own thread meanwhile, so a full stderr pipe can't block the child.
	 */
	public static String run(List<String> cmds) throws Exception
	{
		InputStreamReader ir = null;
		LineNumberReader input = null;
		InputStreamReader er = null;
		LineNumberReader einput = null;
		try
		{
			ProcessBuilder pb = new ProcessBuilder(cmds);
			Process process = pb.start();

			ir = new InputStreamReader(process.getInputStream());
			input = new LineNumberReader(ir);

			er = new InputStreamReader(process.getErrorStream());
			einput = new LineNumberReader(er);
			FutureTask<String> errors = readLines(einput);

			String result = "";

			String line = "";
			while ((line = input.readLine()) != null)
			{
				result = result.length() == 0 ? line : result + "\n" + line;
			}
			// A separator is added only when stdout had text, so stdout "a\nb" with stderr "e"
			// gives "a\nb\ne", and empty stdout gives the stderr text alone.
			result = result.length() == 0 ? result : result + "\n";
			// Blocks until the stderr thread reaches end of stream; a read failure there comes
			// back as an ExecutionException.
			result = result + errors.get();

			return result;
		} catch (Exception e)
		{
			throw e;
		} finally
		{
			// Each close has its own try, so a failure closing one reader doesn't leave the others
			// open.
			try
			{
				if (input != null)
				{
					input.close();
				}
			} catch (Exception e2)
			{
			}
			try
			{
				if (ir != null)
				{
					ir.close();
				}
			} catch (Exception e2)
			{
			}
			try
			{
				if (einput != null)
				{
					einput.close();
				}
			} catch (Exception e2)
			{
			}
			try
			{
				if (er != null)
				{
					er.close();
				}
			} catch (Exception e2)
			{
			}
		}
	}

	/**
	 * Reads the lines of reader, joined by "\n", on a daemon thread of its own.
	 */
	private static FutureTask<String> readLines(final LineNumberReader reader)
	{
		FutureTask<String> task = new FutureTask<String>(new Callable<String>()
		{
			public String call() throws Exception
			{
				String result = "";
				String separator = "";
				String line = "";
				while ((line = reader.readLine()) != null)
				{
					result = result + separator + line;
					separator = "\n";
				}
				return result;
			}
		});
		Thread thread = new Thread(task);
		// Daemon, so a reader still blocked on a child's stderr doesn't keep the JVM from exiting.
		thread.setDaemon(true);
		thread.start();
		return task;
	}

	/**
	 * Passes the line to Runtime.exec as one string, which splits it on whitespace, so "cmd /c "
	 * can be prefixed as plain text.
	 */
	public static String runCmd(String cmdLine, boolean withCmdC) throws Exception
	{
		return runCmd0(cmdLine, withCmdC, false);
	}

	public static String runCmdEx(String cmdLine, boolean withCmdC) throws Exception
	{
		return runCmd0(cmdLine, withCmdC, true);
	}

	private static String runCmd0(String cmdLine, boolean withCmdC, boolean useArrType) throws Exception
	{
		InputStreamReader ir = null;
		LineNumberReader input = null;
		InputStreamReader er = null;
		LineNumberReader einput = null;
		try
		{
			Process process = null;
			if (useArrType)
			{
				String[] cmdLines = null;
				if (withCmdC)
				{
					// Here the whole line travels as the single argument after /C, leaving cmd to
					// parse it; without cmd the whole line is taken as the program name.
					cmdLines = new String[] { "cmd", "/C", cmdLine };
				} else
				{
					cmdLines = new String[] { cmdLine };
				}
				process = Runtime.getRuntime().exec(cmdLines);
			} else
			{
				if (withCmdC)
				{
					cmdLine = "cmd /c " + cmdLine;
				}
				process = Runtime.getRuntime().exec(cmdLine);
			}

			ir = new InputStreamReader(process.getInputStream());
			input = new LineNumberReader(ir);

			er = new InputStreamReader(process.getErrorStream());
			einput = new LineNumberReader(er);
			FutureTask<String> errors = readLines(einput);

			String result = "";

			String line = "";
			while ((line = input.readLine()) != null)
			{
				result = result.length() == 0 ? line : result + "\n" + line;
			}
			result = result.length() == 0 ? result : result + "\n";
			result = result + errors.get();
			return result;
		} catch (Exception e)
		{
			throw e;
		} finally
		{
			try
			{
				if (input != null)
				{
					input.close();
				}
			} catch (Exception e2)
			{
			}
			try
			{
				if (ir != null)
				{
					ir.close();
				}
			} catch (Exception e2)
			{
			}
			try
			{
				if (einput != null)
				{
					einput.close();
				}
			} catch (Exception e2)
			{
			}
			try
			{
				if (er != null)
				{
					er.close();
				}
			} catch (Exception e2)
			{
			}
		}
	}

}
