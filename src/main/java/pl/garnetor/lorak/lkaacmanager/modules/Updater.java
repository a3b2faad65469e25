/*
 * Keeps SHA-256 hex hashes of three fixed config files and brings them up to date from a YAML
 * manifest whose location comes from ServerName.getConfigLink(). For each file listed under the
 * manifest's section for this server's config type, update compares the stored hash with the
 * listed sum, downloads the linked file, checks the download's hash, overwrites the file on disk
 * and re-reads it to confirm the write. The map of paths to hashes is the shared state: loadFiles
 * fills it, and update and printFile accept only its keys. Each message goes to the invoking
 * CommandSender when there is one, otherwise to Util.acnotify. init must run before getInstance
 * returns an instance.
 */
package pl.garnetor.lorak.lkaacmanager.modules;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;

import pl.garnetor.lorak.lkaacmanager.Util;
import pl.garnetor.lorak.lkaacmanager.lkAACManager;

/*
    Moduł auto - aktualizujacy pliki config.yml
 */
public class Updater {

    /**
     * Maps each managed path, relative to the working directory, to the hex hash from its last
     * successful read; the value stays an empty string until a read succeeds, and no code adds
     * keys after the constructor.
     */
    private final Map<String, String> Filenames;
    /**
     * Set only by init.
     */
    private static Updater instance;
    private lkAACManager plugin;

    /**
     * Seeds the three paths and hashes them at once with a null invoker, so read errors during
     * startup go to acnotify.
     */
    private Updater()
    {
        Filenames  = new ConcurrentHashMap<String, String>();
        Filenames.put("plugins/AAC/config.yml", "");
        Filenames.put("plugins/AACAdditionPro/config.yml",  "");
        Filenames.put("plugins/lkaacmanager/config.yml", "");
        plugin = (lkAACManager) Bukkit.getPluginManager().getPlugin("lkaacmanager");
        loadFiles(null);
    }

    /**
     * Only the first call builds the instance; later calls neither rebuild it nor re-read the
     * files.
     */
    public static void init(){
        if (instance == null) {
            instance = new Updater();
        }
    }
    /**
     * Returns null until init has run.
     */
    public static Updater getInstance(){
        return instance;
    }

    /**
     * Re-hashes every managed file, replacing the value of an existing key while the loop
     * iterates; a file that is missing, empty or unhashable keeps its previous hash instead of
     * being cleared.
     */
    public void loadFiles(CommandSender invoker)
    {
        for(Map.Entry<String, String> f : Filenames.entrySet()) {
            byte[] configyml = readFile(f.getKey(), invoker);

            if(configyml != null && configyml.length != 0) {
                String hash = getHash(configyml, invoker);
                if(hash != null && !hash.equals("")) {
                    Filenames.put(f.getKey(), hash);
                }
            }
        }
    }

    /**
     * Only exact map keys such as "plugins/AAC/config.yml" are printed, so no other path on disk
     * can be read through this method.
     */
    public void printFile(final String file, final CommandSender sender)
    {
        String path = null;
        if(Filenames.containsKey(file))
            path = file;

        if(path == null) {
            Util.sendWarning(sender, "Nie odnaleziono pliku!" + file);
            return;
        }

        File readFrom = new File(path);
        if(!readFrom.exists()) {
            Util.sendWarning(sender, "Plik nie istnieje" + file);
            return;
        }

        try {
            byte[] encoded = Files.readAllBytes(readFrom.toPath());
            String s = new String(encoded, Charset.defaultCharset());
            // Splitting on carriage returns only means CRLF text yields lines that still begin
            // with '\n', and text with bare '\n' endings is sent as a single message.
            sender.sendMessage(s.split("\\r"));
        }
        catch(Exception e) {
            // On failure the stack frames are sent one per message, without the exception's own
            // message.
            Util.send(sender, "Blad podczas przetwarzania pliku!");
            for(StackTraceElement element : e.getStackTrace()) {
                sender.sendMessage(element.toString());
            }
        }
    }

    public void update(CommandSender invoker)
    {
        YamlConfiguration updates = new YamlConfiguration();
        // The kept files' names hold dots, so the update file's paths split on '|' instead.
        updates.options().pathSeparator('|');

        // downloadURL has already reported the failure, so returning here just ends the update.
        byte[] data = downloadURL(ServerName.getConfigLink(), invoker);
        if(data == null)
            return;
        try {
            updates.loadFromString(new String(data, Charset.forName("UTF-8")));
        } catch (InvalidConfigurationException e) {
            if(invoker == null) {
                Util.acnotify("&4Updater: error 2. Server: " + ServerName.getServerName());
            }
            else {
                Util.send(invoker, "&4Updater: error 2. Server: " + ServerName.getServerName());
            }
            return;
        }
        try {
            Set<String> configs = updates.getConfigurationSection("configs|" + ServerName.getConfigType()).getKeys(false);
            if(configs == null || configs.size() == 0)
            {
                if(invoker == null) {
                    Util.acnotify("&4Updater: error 3. Server: " + ServerName.getServerName());
                }
                else {
                    Util.send(invoker, "&4Updater: error 3. Server: " + ServerName.getServerName());
                }
                return;
            }

            for (String key : configs) {

                // Manifest entries naming a path outside the map are reported as error 4 and
                // skipped, so the manifest can only overwrite the three managed files.
                if(Filenames.get(key) == null) {
                    if(invoker == null) {
                        Util.acnotify("&4Updater: error 4. Server: " + ServerName.getServerName());
                    }
                    else {
                        Util.send(invoker, "&4Updater: error 4. Server: " + ServerName.getServerName());
                    }
                    continue;
                }

                // Matching hashes mean the file is current and nothing is downloaded; a missing
                // sum in the manifest never matches, so the file is fetched and then rejected by
                // the check below.
                if (!Filenames.get(key).equals(updates.getString("configs|" + ServerName.getConfigType() + "|" + key + "|sum"))) {

                    String link = updates.getString("configs|" + ServerName.getConfigType() + "|" + key + "|link");
                    byte[] newcfg = downloadURL(link, invoker);

                    if (newcfg == null)
                        continue;

                    String check_hash = getHash(newcfg, invoker);

                    // The download must hash to the manifest's sum before anything is written, so
                    // a truncated or altered body never replaces the file.
                    if (!check_hash.equals(updates.getString("configs|" + ServerName.getConfigType() + "|" + key + "|sum"))) {
                        String error = "&4Blad pobierania? Bledna suma kontrolna pobranych danych" + key + " Server: " + ServerName.getServerName() + " Config: " + ServerName.getConfigType();
                        if(invoker == null) {
                            Util.acnotify(error);
                            continue;
                        }
                        else {
                            Util.send(invoker, error);
                            continue;
                        }
                    }

                    // The file is read back and re-hashed after writing; in the error below, s is
                    // the write result, v is whether the read-back failed, and c is whether the
                    // two hashes matched.
                    boolean success = writeFile(key, newcfg, invoker);
                    byte[] verify = readFile(key, invoker);
                    String verify_hash = verify == null ? null : getHash(verify, invoker);

                    if(verify == null || !success || verify_hash == null || !verify_hash.equals(check_hash))
                    {
                        String error = "&4BLAD KRYTYCZNY ZAPISU DO PLIKU! s: " + success + " v: " + (verify == null) + " c: " + check_hash.equals(verify_hash) + " f: " + key + " cfg: " + ServerName.getConfigType() + " srv: " + ServerName.getServerName();
                        if(invoker == null) {
                            Util.acnotify(error);
                            continue;
                        }
                        else {
                            Util.send(invoker, error);
                            continue;
                        }
                    }

                    if(invoker == null) {
                        Util.acnotify("Zaktualizowano " + key + " server: " + ServerName.getServerName());
                    }
                    else {
                        Util.send(invoker, "Zaktualizowano "  + key + " server: " + ServerName.getServerName());
                    }
                }

                // Runs for every key that was already current or updated without error, re-hashing
                // all managed files so the next comparison uses what is on disk now.
                loadFiles(invoker);
            }
        }
        catch(Exception e)
        {
            // Any exception stops processing of the keys that remain; e.getMessage() may be null.
            if(invoker == null) {
                Util.acnotify("&4Updater: unknown error. Server: " + ServerName.getServerName());
                Util.acnotify(e.getMessage());
            }
            else {
                Util.send(invoker, "&4Updater: unknown. Server: " + ServerName.getServerName());
                Util.send(invoker, e.getMessage());
            }
            return;
        }
    }

    /**
     * Reports the problem and returns null for a missing or unreadable file; an empty file gives a
     * zero-length array, which loadFiles ignores.
     */
    private byte[] readFile(final String path, final CommandSender invoker) {
        File readFrom = new File(path);

        if(!readFrom.exists())
        {
            String error = "&4Plik " + path + " nie istnieje! Zglos to koniecznie do AdminOne/AdminTwo. Server: " + ServerName.getServerName();
            if(invoker == null) {
                Util.acnotify(error);
            }else {
                Util.send(invoker, error);
            }
            return null;
        }
        try {
            return Files.readAllBytes(readFrom.toPath());
        } catch (IOException e) {
            String error = "&4Blad podczas wczytywania " + path + "! Zglos to koniecznie do AdminOne/AdminTwo. Server: " + ServerName.getServerName() + " Error: " + e.getMessage();
            if(invoker == null) {
                Util.acnotify(error);
            }else {
                Util.send(invoker, error);
            }
            return null;
        }
    }

    /**
     * Returns 64 lowercase hex digits, or null after reporting. Adding 0x100 forces three hex
     * digits, and dropping the first keeps the leading zero: byte 5 gives 0x105, "105", "05"; byte
     * -1 gives 0x1ff, "1ff", "ff".
     */
    private String getHash(byte[] message,  final CommandSender invoker)
    {
        StringBuilder hash = new StringBuilder();

        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            md.update(message);
            byte[] byteHash = md.digest();
            for(byte b : byteHash)
            {
                hash.append(Integer.toString((b & 0xff) + 0x100, 16).substring(1));
            }
        } catch (Exception e) {
            String error = "&4Blad sumy kontrolnej. Server: " + ServerName.getServerName() + ". LENGTH: " + message.length + " Error: " + e.getMessage();
            if(invoker == null) {
                Util.acnotify(error);
            }else {
                Util.send(invoker, error);
            }
            return null;
        }

        return hash.toString();
    }

    /**
     * Buffers the whole response body in memory in 1024-byte reads and stops when read returns 0
     * or -1; any exception, such as a malformed link or a connection error, is reported and yields
     * null.
     */
    private byte[] downloadURL(String url, final CommandSender invoker)
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];

        try
        {
            URL download = new URL(url);
            URLConnection connection = download.openConnection();
            try (InputStream in = connection.getInputStream()) {
                int bytesRead;

                while ((bytesRead = in.read(buffer)) > 0) {
                    out.write(buffer, 0, bytesRead);
                }
            }
        }
        catch(Exception e) {
            String error = "&4Blad podczas  pobierania danych " + e.getMessage() + " Server: " + ServerName.getServerName();
            if(invoker == null) {
                    Util.acnotify(error);
            }
            else {
                Util.send(invoker, error);
            }
            return null;
        }
        return out.toByteArray();
    }

    /**
     * Never creates a file: a missing path returns false. Otherwise FileOutputStream truncates the
     * file and writes all of data, and the caller verifies the result by reading it back.
     */
    private boolean writeFile(String path, byte[] data,  final CommandSender invoker)
    {

        File f = new File(path);

        if(!f.exists())
        {
            String error = "&4Plik " + path + " nie istnieje! Server: " + ServerName.getServerName();
            return false;
        }

        try (FileOutputStream writer = new FileOutputStream(f)) {
            writer.write(data, 0, data.length);
            writer.flush();
        } catch (FileNotFoundException e) {
            String error = "&4Plik " + path + " nie istnieje! Server: " + ServerName.getServerName() + " Error: " + e.getMessage();
            if(invoker == null) {
                Util.acnotify(error);
            }else {
                Util.send(invoker, error);
            }
            return false;
        } catch (IOException e) {
            String error = "&4Blad podczas zapisu pliku " + path + " Server: " + ServerName.getServerName() + " Error: " + e.getMessage();
            if(invoker == null) {
                Util.acnotify(error);
            }else {
                Util.send(invoker, error);
            }
            return false;
        }

        return true;
    }

}
