/*
 * Downloads head pictures over a line-based socket protocol and writes them as PNG files in the
 * head directory. sendRequest sends an avatar search with the domain and its saved head-picture
 * time, collects the returned "id,time" pairs in the shared static ids list, then fetches each
 * picture with an avatar get command. sendDownPicRequest fetches a single person's picture with
 * avatar set and avatar down. connect must succeed first, because it opens the reader and output
 * stream the other methods use. The newest search time waits in GlobalData.picTime until
 * updatePicTime persists it.
 */
package com.ixvitro.basketball.activity.chat.manager;

import com.ixvitro.basketball.activity.chat.cache.PersonCache;
import com.ixvitro.basketball.activity.chat.cache.PersonHeadPicDownCache;
import com.ixvitro.basketball.activity.chat.entity.Person;
import com.ixvitro.basketball.activity.chat.socket.SocketManager;
import com.ixvitro.basketball.activity.chat.util.DataUtil;
import com.ixvitro.basketball.activity.chat.util.MD5;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.SystemSetting;
import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.util.BitmapUtil;
import com.ixvitro.basketball.util.ZzyUtil;
import com.ixvitro.comm.thread.data.tool.Datas;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SelftDefinePicManager
{

    /**
     * One worker thread shared by all instances, so submitted downloads run one after another and
     * never overlap.
     */
    private static ExecutorService executorService = Executors.newSingleThreadExecutor();

    private SocketManager sm;
    private BufferedReader out = null;
    private OutputStream os;
    private String path = "e:\\pic\\";
    /**
     * Static and shared by every instance: getIds appends "id,time" entries, and getPicData and
     * updatePersonData clear the list when they finish.
     */
    public static List<String> ids = new ArrayList<String>();
    private long personId;
    private Person person;
    private String domainName = "";

    /**
     * personId stays 0, person null and domainName empty, so sendDownPicRequest does nothing on an
     * instance built this way.
     */
    public SelftDefinePicManager()
    {
        sm = new SocketManager(Datas.Q_SERVER_IP, 12010);
    }

    public SelftDefinePicManager(long personId, String domainName)
    {
        sm = new SocketManager(Datas.Q_SERVER_IP, 12010);
        this.personId = personId;
        person = PersonCache.getPersonById(personId);
        this.domainName = domainName;
    }

    /**
     * Unlike the two-argument form, person is not looked up in PersonCache, so sendDownPicRequest
     * does nothing on an instance built this way.
     */
    public SelftDefinePicManager(String ip, long personId, String domainName)
    {
        sm = new SocketManager(ip, 12010);
        this.personId = personId;
        this.domainName = domainName;
    }

    public void sendRequest()
    {
        // An empty path from mkDirs means no head directory is available, and the request is
        // dropped before any connection is made.
        path = DataUtil.mkDirs("head");
        if (path.equals(""))
        {
            return;
        }
        // The Thread object is only used as a Runnable; the executor's own worker thread runs it.
        executorService.submit(new Thread()
        {

            @Override
            public void run()
            {
                if (connect())
                {
                    dealIds();
                }
            }
        });
    }

    public void sendDownPicRequest()
    {
        // Fetches only for a cached person whose headPic is "10000" and whose headPicUpdateTime is
        // below headPicSearchTime. For example, 100 and 200 fetch, while 200 and 200 do not.
        if (person != null && person.headPic.equals("10000") && person.headPicUpdateTime < person.headPicSearchTime)
        {
            path = DataUtil.mkDirs("head");
            if (path.equals(""))
            {
                // On this early exit the id is taken out of PersonHeadPicDownCache; when the outer
                // condition fails, the cache is left untouched.
                PersonHeadPicDownCache.removePersonId(personId);
                return;
            }
            executorService.submit(new Thread()
            {

                @Override
                public void run()
                {
                    if (connect())
                    {
                        getOnePicData();
                    }
                }
            });
        }
    }

    public void stop()
    {
        try
        {
            sm.close();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Connects, wraps the input in a line reader, keeps the raw output stream, then reads and logs
     * the first line the server sends. Any I/O failure returns false, so the caller skips the
     * exchange.
     */
    private boolean connect()
    {
        try
        {
            sm.connect();
            out = new BufferedReader(new InputStreamReader(sm.getInputStream()));
            os = sm.getOutputStream();
            ZzyUtil.printMessage(out.readLine());
            return true;
        }
        catch (UnknownHostException e)
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Sends "login <user> <password>" ending in CRLF and logs one reply line. It returns true
     * whenever the write and read throw nothing, whatever the reply says.
     */
    private boolean login(String username, String password)
    {
        try
        {
            os.write(("login " + username + " " + password + "\r\n").getBytes());
            ZzyUtil.printMessage(out.readLine());
            return true;
        }
        catch (IOException e)
        {
            e.printStackTrace();
            return false;
        }
    }

    private void dealIds()
    {
        getIds(domainName);
        getPicData();
    }

    /**
     * After the search command, a first reply containing "db file not exists" past position 0 ends
     * with no ids. Reading then stops at "*ok avatar search done" or end of stream. A line like
     * "id:12 time:345" splits into "12" and "345" and adds "12,345". Lines that do not split in
     * two on "id:" are skipped, and a line with no "time:" throws and ends the loop.
     */
    private void getIds(String domainName)
    {
        // Counts only accepted ids, for the closing log line.
        int i = 0;
        try
        {
            long time = SystemSetting.getInstance().getPersonHeadPicTime(domainName);
            String idRequest = "avatar search " + domainName + " " + time + "\r\n";
            os.write(idRequest.getBytes());
            os.flush();
            String result = out.readLine();
            ZzyUtil.printMessage("getids result:" + result);
            if (result == null || result.indexOf("db file not exists") > 0)
            {
                return;
            }
            while (true)
            {
                try
                {
                    String idtime = out.readLine();
                    if ("*ok avatar search done".equals(idtime) || idtime == null)
                    {
                        break;
                    }
                    String[] ss = idtime.split("id:");
                    ZzyUtil.printMessage("idtime:" + idtime);
                    if (ss.length == 2)
                    {
                        ss = ss[1].split("time:");
                        ids.add(ss[0].trim() + "," + ss[1].trim());
                        i++;
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    break;
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            ZzyUtil.printMessage("getids num:" + i);
        }
    }

    /**
     * For each collected id whose cached person has headPic "10000", sends "avatar get <id>",
     * reads the header line, and takes the number after "get " as the picture length. That many
     * bytes go to <path>/<id>.png, and the entry's time is recorded in GlobalData.picTime.
     */
    private void getPicData()
    {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream oos = new DataOutputStream(baos);
        try
        {
            for (String id : ids)
            {
                String[] ida = id.split(",");
                Person person = PersonCache.getPersonById(Long.valueOf(ida[0]));
                ZzyUtil.printMessage("pic person:" + person + " id:" + Long.valueOf(ida[0]));
                if (person != null && person.headPic.equals("10000"))
                {
                    os.write(("avatar get " + ida[0] + "\r\n").getBytes());
                    os.flush();
                    baos.reset();
                    // read the header line up to '\n' or end of stream
                    while (true)
                    {
                        // Bytes come from the raw socket stream, not the line reader, so the
                        // binary picture passes through without character decoding.
                        int value = sm.getInputStream().read();
                        if (value != -1)
                        {
                            oos.write(value);
                            // Value 10 is '\n'. End of stream also falls through here, so a header
                            // cut short is still parsed with whatever arrived.
                            if (value != 10)
                            {
                                continue;
                            }
                        }
                        String head = new String(baos.toByteArray());
                        ZzyUtil.printMessage("pic head:" + head);
                        // Everything after the first "get " is the size, so a header ending in
                        // "get 2048\r\n" trims to 2048. A header without "get " writes no file,
                        // and the break below ends work on this id either way.
                        String[] sarray = head.split("get ");
                        if (sarray.length >= 2)
                        {
                            int size = Integer.valueOf(sarray[1].trim());
                            ZzyUtil.printMessage(" pic size:" + size);
                            baos.reset();
                            for (int i = 0; i < size; i++)
                            {
                                int b = sm.getInputStream().read();
                                if (b == -1)
                                {
                                    // A short read escapes to the outer catch, so the remaining
                                    // ids are not fetched, though the finally block still clears
                                    // ids and saves the time.
                                    throw new EOFException("picture data incomplete");
                                }
                                oos.write(b);
                            }
                            // Opened with append false, so an existing picture for this id is
                            // overwritten.
                            OutputStream output = new FileOutputStream(new File(path + "/" + ida[0] + ".png"), false);
                            output.write(baos.toByteArray());
                            byte[] headbyte = new byte[19];
                            // Consumes a 19-byte block that follows the picture data before the
                            // next command is sent; its content is only logged.
                            sm.read(headbyte);
                            String head1 = new String(headbyte);
                            ZzyUtil.printMessage("tail:" + head1);

                            output.flush();
                            output.close();
                            // Each saved picture overwrites picTime, so the time of the last
                            // picture saved is the one updatePicTime stores.
                            GlobalData.picTime = ida[1];
                        }
                        break;
                    }
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            // Runs on success and failure alike: the shared ids list is emptied and any recorded
            // picTime is persisted.
            ZzyUtil.printMessage("get pic data over...");
            ids.clear();
            updatePicTime();
            try
            {
                baos.close();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sets headPicSearchTime, for each cached person with headPic "10000", to the time from that
     * person's ids entry without downloading anything. It then clears ids and persists the last
     * time, as getPicData does.
     */
    private void updatePersonData()
    {
        try
        {
            for (String s : ids)
            {
                String[] ida = s.split(",");
                Person person = PersonCache.getPersonById(Long.valueOf(ida[0]));
                ZzyUtil.printMessage("pic person:" + person + " id:" + Long.valueOf(ida[0]));
                if (person != null && person.headPic.equals("10000"))
                {
                    GlobalData.picTime = ida[1];
                    person.headPicSearchTime = Long.valueOf(GlobalData.picTime);
                    ZzyUtil.printMessage("person.headPicSearchTime:" + person.headPicSearchTime);
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            ZzyUtil.printMessage("update person data over...");
            ids.clear();
            updatePicTime();
        }
    }

    /**
     * Selects the domain with "avatar set" and requests one picture with "avatar down <personId>".
     * The header's text after "get " holds a size and a time, so "get 2048 1700" means 2048 bytes
     * and time 1700. The bytes go to <path>/<personId>.png, the person's headPicUpdateTime becomes
     * that time, and the person's cached circle bitmap is evicted.
     */
    private void getOnePicData()
    {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream oos = new DataOutputStream(baos);
        try
        {
            String setDomainRequest = "avatar set " + domainName + "\r\n";
            os.write(setDomainRequest.getBytes());
            os.flush();
            String downRequest = "avatar down " + personId + "\r\n";
            os.write(downRequest.getBytes());
            os.flush();
            baos.reset();
            // read the header line up to '\n' or end of stream
            while (true)
            {
                int value = sm.getInputStream().read();
                if (value != -1)
                {
                    oos.write(value);
                    if (value != 10)
                    {
                        continue;
                    }
                }
                String head = new String(baos.toByteArray());
                ZzyUtil.printMessage("pic head:" + head);
                String[] sarray = head.split("get ");
                // A header without "get " returns without writing a file or touching the person.
                if (sarray.length < 2)
                {
                    return;
                }
                String[] sarray2 = sarray[1].trim().split(" ");
                int size = Integer.valueOf(sarray2[0].trim());
                ZzyUtil.printMessage(" pic size:" + size);
                // A header that has a size but no time throws here, before any picture bytes are
                // read.
                long time = Long.parseLong(sarray2[1].trim());
                ZzyUtil.printMessage(" pic time:" + time);
                baos.reset();
                for (int i = 0; i < size; i++)
                {
                    int b = sm.getInputStream().read();
                    if (b == -1)
                    {
                        throw new EOFException("picture data incomplete");
                    }
                    oos.write(b);
                }
                person.headPicUpdateTime = time;
                OutputStream output = new FileOutputStream(new File(path + "/" + personId + ".png"), false);
                output.write(baos.toByteArray());
                byte[] headbyte = new byte[19];
                sm.read(headbyte);
                String head1 = new String(headbyte);
                ZzyUtil.printMessage("tail:" + head1);

                output.flush();
                output.close();
                BitmapUtil.removeBitmap(BitmapUtil.getCircleHeadPicKey(personId));
                break;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            try
            {
                baos.close();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Persists GlobalData.picTime for GlobalData.domainName, not an instance's domainName, and
     * then resets it to empty, so a second call with nothing new writes nothing.
     */
    public static void updatePicTime()
    {
        if (!GlobalData.picTime.equals(""))
        {
            SystemSetting.getInstance().setPersonHeadPicTime(Long.valueOf(GlobalData.picTime), GlobalData.domainName);
            GlobalData.picTime = "";
        }
    }

    /**
     * Closes the writer, the reader and the socket in that order; an exception from one skips the
     * rest.
     */
    private void close()
    {
        try
        {
            ZzyUtil.printMessage("close socket .....");
            if (os != null)
            {
                os.close();
            }
            if (out != null)
            {
                out.close();
            }
            if (sm != null)
            {
                sm.close();
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Connects to URLSetting.Host, logs in, downloads one picture, then closes the connection.
     */
    public static void main(String[] args) throws IOException
    {
        SelftDefinePicManager sdps = new SelftDefinePicManager(URLSetting.Host, 360436L, "mail.example");
        if (sdps.connect())
        {
            if (sdps.login("user@mail.example", MD5.md5("PASSWORD")))
            {
                sdps.getOnePicData();
            }
            sdps.close();
        }
    }

}
