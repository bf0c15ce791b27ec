/*
 * Uploads a local file to an FTP server through Apache Commons Net. The link form of upload parses
 * credentials and host out of a string, uses the default FTP port, and hands off to the explicit
 * form. That form connects, logs in, switches to passive binary transfers, creates and enters the
 * remote parent directories level by level, and then stores the file under its bare file name.
 * Failures are logged and reported as a false return rather than thrown.
 */
package org.dordedor.blocklyMc.network;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Path;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;

public class FtpUploader
{

    private static final Logger LOGGER = Logger.getLogger(FtpUploader.class.getName());

    public static boolean upload(final Path fromFilePath, final Path toFilePath, String ftplink)
    {
        boolean success = true;
        String server, user, pass;

        // remove last /, if exists, to simplify the following processing
        if (ftplink.endsWith("/"))
        {
            ftplink = ftplink.substring(0, ftplink.length() - 1);
        }

        // verify that everything is on its place
        final int at = ftplink.indexOf('@');
        final int colon = ftplink.lastIndexOf(':');
        final int slash = ftplink.lastIndexOf('/');
        if (at != -1 && colon != -1 && slash !=-1 && slash < colon && colon < at)
        {
            server = ftplink.substring(at + 1);
            int port = FTP.DEFAULT_PORT;
            user = ftplink.substring(slash + 1, colon);
            pass = ftplink.substring(colon + 1, at);

            success = upload(fromFilePath, toFilePath, server, port, user, pass);
        }
        else
        {
            LOGGER.log(Level.INFO, "The player specified an incorrect ftp link. I found " + ftplink);
            success = false;
        }

        return success;
    }

    /**
     * Returns false on any failure. The local file and the connection are closed in finally
     * either way.
     */
    public static boolean upload(final Path fromFilePath, final Path toFilePath, String server, int port, String user,
                                 String pass)
    {
        boolean success = true;
        FTPClient ftpClient = null;
        InputStream inputStream = null;

        try
        {
            ftpClient = new FTPClient();
            ftpClient.connect(server, port);
            ftpClient.login(user, pass);
            ftpClient.enterLocalPassiveMode();
            ftpClient.setFileType(FTP.BINARY_FILE_TYPE);

            File fromFile = fromFilePath.toFile();
            inputStream = new FileInputStream(fromFile);

            // The parent directory is created and entered first, so the storeFile call below needs
            // only the file name, resolved against the working directory that
            // ftpCreateDirectoryTree leaves behind.
            String toDir = toFilePath.getParent().toString();
            ftpCreateDirectoryTree(ftpClient, toDir);
            LOGGER.log(Level.INFO, "Start uploading " + fromFilePath.toString() + " to " + server + " " + port + " "
                    + user + " " + toDir + " " + toFilePath.toString());
            boolean done = ftpClient.storeFile(toFilePath.getFileName().toString(), inputStream);
            inputStream.close();
            if (done)
            {
                LOGGER.log(Level.INFO, "The file is uploaded successfully.");
            }
            else
            {
                success = false;
                LOGGER.log(Level.INFO, "The file was not uploaded.");
                // The server's reply lines are the only record of why the store was refused.
                showServerReply(ftpClient);
            }

        }
        catch (IOException ex)
        {
            success = false;
            LOGGER.log(Level.SEVERE, "exception when creating file " + toFilePath.toFile().getPath()
                    + " to server " + server + "  : " + ex.getMessage());
        }
        catch (NoClassDefFoundError ex)
        {
            // A commons-net jar that is absent at runtime surfaces as this error on first use of
            // FTPClient, and here it becomes a false return.
            success = false;
            LOGGER.log(Level.INFO, "Error: the Apache FTP 'commons-net-VERSION.jar' lib library is missing in the "
                    + "visualmodder/lib folder. Check the MANIFEST.MF for the right version");
        }
        finally
        {
            try
            {
                if (inputStream != null)
                {
                    inputStream.close();
                }
                // Logout is attempted only while connected, so a failed connect skips it.
                if (ftpClient != null && ftpClient.isConnected())
                {
                    ftpClient.logout();
                    ftpClient.disconnect();
                }
            }
            catch (IOException ex)
            {
                ex.printStackTrace();
            }
        }

        return success;
    }

    /**
     * @param ftpClient a reference to the FTPClient
     */
    private static void showServerReply(FTPClient ftpClient)
    {
        String[] replies = ftpClient.getReplyStrings();
        if (replies != null && replies.length > 0)
        {
            for (String aReply : replies)
            {
                LOGGER.log(Level.INFO, "SERVER: " + aReply);
            }
        }
    }

    private static void ftpCreateDirectoryTree(FTPClient client, String dirTree) throws IOException
    {

        // Once one level cannot be entered, every deeper level is created without first trying to
        // enter it. For "/a/b", where "a" exists and "b" does not, "a" is entered, then "b" is
        // made and entered.
        boolean dirExists = true;

        // tokenize the string and attempt to change into each directory level. If you cannot, then start creating.
        String[] directories = dirTree.split("/");
        for (String dir : directories)
        {
            // Empty segments, from a leading slash or doubled slashes, are skipped, so a path is
            // walked from the login directory.
            if (!dir.isEmpty())
            {
                if (dirExists)
                {
                    dirExists = client.changeWorkingDirectory(dir);
                }
                if (!dirExists)
                {

                    // Failures are only logged, so the upload goes on in whatever directory is
                    // current.
                    if (!client.makeDirectory(dir))
                    {
                        LOGGER.log(Level.SEVERE, "Unable to create remote directory '" + dir + "'.  error='"
                                + client.getReplyString() + "'");
                    }
                    if (!client.changeWorkingDirectory(dir))
                    {
                        LOGGER.log(Level.SEVERE,
                                "Unable to change into newly created remote directory '" + dir + "'.  error='"
                                        + client.getReplyString() + "'");
                    }
                }
            }
        }
    }
}
