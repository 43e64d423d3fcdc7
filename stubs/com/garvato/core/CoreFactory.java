package com.garvato.core;

import com.garvato.core.user.IUserCore;
import com.yy.android.sniper.annotation.sneak.DartsRegister;
import com.yy.core.cloudgame.ICloudGameQueueCore;
import com.yy.core.cloudgame.IGameCenter;
import com.yy.core.like.ILikeCore;
import com.yy.core.report.IUploadBs2Core;
import com.yy.core.media.channel.IMediaCore;
import com.yy.core.profile.IProfileCore;
import com.yy.core.room.IRoomV2Core;
import com.yy.core.sensitivewords.ISensitiveWordsCore;
import com.yy.host.HostChannel;
import com.yy.host.HostGameQueue;
import com.yy.host.HostMedia;
import com.yy.host.HostProfile;
import com.yy.host.HostServices;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Stand-in for the host's core registry. The host's own cores are its stand-ins in com.yy.host; a
 * plug-in core is the class whose @DartsRegister names the asked interface (found, as the host's
 * generated index would, among the compiled classes beside the interface), made once, at first use.
 */
public final class CoreFactory {

    private static final byte[] DARTS = ("L" + DartsRegister.class.getName().replace('.', '/') + ";")
            .getBytes(StandardCharsets.UTF_8);
    private static final Map<Class<?>, Object> CORES = new HashMap<>();
    private static Map<Class<?>, Class<?>> registered;

    private CoreFactory() {
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> T getCore(Class<T> type) {
        Object core = CORES.get(type);
        if (core == null) {
            core = hostCore(type);
            if (core == null) {
                Class<?> impl = registered(type).get(type);
                if (impl == null) {
                    throw new IllegalArgumentException("no core registered for " + type.getName());
                }
                try {
                    core = impl.getDeclaredConstructor().newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
            CORES.put(type, core);
        }
        return (T) core;
    }

    /** Forgets the cores made so far (a new host session). */
    public static synchronized void reset() {
        CORES.clear();
    }

    private static Object hostCore(Class<?> type) {
        if (type == IRoomV2Core.class) {
            return HostChannel.INSTANCE;
        }
        if (type == IProfileCore.class) {
            return HostProfile.INSTANCE;
        }
        if (type == IMediaCore.class) {
            return HostMedia.INSTANCE;
        }
        if (type == ICloudGameQueueCore.class) {
            return HostGameQueue.INSTANCE;
        }
        if (type == ILikeCore.class || type == IUploadBs2Core.class || type == IUserCore.class
                || type == ISensitiveWordsCore.class || type == IGameCenter.class
                || type == com.yy.peiwan.suggest.ISuggestCore.class) {
            return HostServices.INSTANCE;
        }
        return null;
    }

    private static Map<Class<?>, Class<?>> registered(Class<?> type) {
        if (registered == null) {
            registered = new HashMap<>();
            String path = type.getName().replace('.', '/') + ".class";
            URL url = type.getClassLoader().getResource(path);
            if (url != null && "file".equals(url.getProtocol())) {
                String file = new File(url.getPath()).getPath();
                Path root = Paths.get(file.substring(0, file.length() - path.length()));
                try (Stream<Path> files = Files.walk(root.resolve("com"))) {
                    List<Path> classes = files.filter(p -> p.toString().endsWith(".class")).collect(Collectors.toList());
                    for (Path p : classes) {
                        if (contains(Files.readAllBytes(p), DARTS)) {
                            String name = root.relativize(p).toString().replace(File.separatorChar, '.');
                            Class<?> impl = Class.forName(name.substring(0, name.length() - 6), false, type.getClassLoader());
                            DartsRegister darts = impl.getAnnotation(DartsRegister.class);
                            if (darts != null) {
                                registered.put(darts.dependent(), impl);
                            }
                        }
                    }
                } catch (IOException | ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return registered;
    }

    private static boolean contains(byte[] data, byte[] part) {
        outer:
        for (int i = 0; i + part.length <= data.length; i++) {
            for (int j = 0; j < part.length; j++) {
                if (data[i + j] != part[j]) {
                    continue outer;
                }
            }
            return true;
        }
        return false;
    }
}
