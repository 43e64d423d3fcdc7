/*
 * Stores, parcels and copies the background-music beans to pin down which fields survive each
 * path: an OrmLite round trip through a DAO, a Parcel round trip through each type's CREATOR, and
 * the in-memory copy, clone and copyServerInfo methods. Tables gives each test a new in-memory
 * database, and parcelled writes a bean and reads it back through its creator.
 */
package com.yy.common.livebgm.bean;

import android.database.sqlite.SQLiteDatabase;
import android.os.Parcel;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.sql.SQLException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The background music's tables (OrmLite) and parcels, and their copy rules. */
@RunWith(RobolectricTestRunner.class)
public class LiveBgmTablesTest {

    /** A database with the music tables. */
    private static class Tables extends OrmLiteSqliteOpenHelper {
        Tables() {
            // A null database name makes the SQLite helper open an in-memory database, so every
            // Tables instance starts empty and nothing persists between tests. At version 1, a new
            // database takes only the onCreate path.
            super(RuntimeEnvironment.getApplication(), null, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase database, ConnectionSource source) {
            try {
                // All three tables are created up front because the tests fetch DAOs for several
                // of them from the same helper.
                TableUtils.createTable(source, MusicInfo.class);
                TableUtils.createTable(source, AudioEffectInfo.class);
                TableUtils.createTable(source, LastPlayMusicInfo.class);
            } catch (SQLException e) {
                // onCreate cannot throw OrmLite's checked SQLException, so a failed table creation
                // is rethrown unchecked.
                throw new IllegalStateException(e);
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase database, ConnectionSource source, int oldVersion, int newVersion) {
        }
    }

    private static <T> T parcelled(android.os.Parcelable value, android.os.Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        // Rewinding to position 0 is required; without it the creator would begin reading after
        // the written data.
        parcel.setDataPosition(0);
        T read = creator.createFromParcel(parcel);
        // The parcel goes back to Android's pool once the creator has read it.
        parcel.recycle();
        return read;
    }

    @Test
    public void aStoredMusicKeepsItsColumnsButNotItsPlayState() throws SQLException {
        Tables tables = new Tables();
        Dao<MusicInfo, Integer> musics = tables.getDao(MusicInfo.class);
        MusicInfo music = new MusicInfo();
        music.setId(7);
        music.setTitle("Song");
        music.setBs2Url("https://bs2.example/7.mp3");
        music.setLocalPath("/music/7.mp3");
        // The playing state set here is not expected back: the stored row reads back as not
        // downloaded.
        music.setState(BaseMusicInfo.IN_PLAYING_STATE);
        music.setAddTimeStamp(99);
        musics.create(music);
        MusicInfo read = musics.queryForAll().get(0);
        // Getters differ from setters: setId reads back through getMusicId, setTitle through
        // getMusicName, setBs2Url through getDownloadUrl and setLocalPath through getMusicPath.
        assertEquals(7, read.getMusicId());
        assertEquals("Song", read.getMusicName());
        assertEquals("https://bs2.example/7.mp3", read.getDownloadUrl());
        assertEquals("/music/7.mp3", read.getMusicPath());
        assertEquals(99, read.getAddTimeStamp());
        assertEquals(BaseMusicInfo.NOT_DOWNLOAD_STATE, read.getState());

        Dao<LastPlayMusicInfo, Long> last = tables.getDao(LastPlayMusicInfo.class);
        LastPlayMusicInfo played = new LastPlayMusicInfo();
        played.setUid(1001);
        played.setMusicPlayMode(2);
        // The row is keyed by uid, which is why queryForId(1001L) finds it; mode number 2 reads
        // back as SINGLE.
        last.createOrUpdate(played);
        assertEquals(MusicPlayMode.SINGLE, last.queryForId(1001L).getPlayMode());
        tables.close();
    }

    @Test
    public void thePlayModeIsKeptAsANumberAndAnUnknownOneCircles() {
        LastPlayMusicInfo played = new LastPlayMusicInfo();
        // A new record reports RANDOM before any mode is set.
        assertEquals(MusicPlayMode.RANDOM, played.getPlayMode());
        played.setMusicPlayMode(1);
        played.setMusicPlayVolume(35);
        LastPlayMusicInfo read = parcelled(played, LastPlayMusicInfo.CREATOR);
        // Mode 1 survives the parcel as CIRCLE, and the volume of 35 survives too.
        assertEquals(MusicPlayMode.CIRCLE, read.getPlayMode());
        assertEquals(35, read.getMusicPlayVolume());
        played.setMusicPlayMode(9);
        // 9 matches no mode, and getPlayMode falls back to CIRCLE, the same result as 1.
        assertEquals(MusicPlayMode.CIRCLE, played.getPlayMode());
    }

    @Test
    public void anAudioEffectsParcelCarriesItsServerFieldsOnlyWhileCopyAndCloneCarryAll() {
        AudioEffectInfo effect = new AudioEffectInfo();
        effect.setId(3);
        effect.setName("Applause");
        effect.setBs2Url("https://bs2.example/a.mp3");
        effect.setLocalPath("/fx/a.mp3");
        effect.setState(BaseMusicInfo.DOWNLOADED_STATE);
        AudioEffectInfo read = parcelled(effect, AudioEffectInfo.CREATOR);
        assertEquals("Applause", read.getMusicName());
        // The parcel drops the local path and the state: the read copy has an empty path and the
        // not-downloaded state, yet the test still expects it to equal the original.
        assertEquals("", read.getLocalPath());
        assertEquals(BaseMusicInfo.NOT_DOWNLOAD_STATE, read.getState());
        assertEquals(effect, read);

        AudioEffectInfo copy = new AudioEffectInfo();
        copy.copy(effect);
        // copy keeps the local path the parcel dropped, and clone keeps the downloaded state.
        assertEquals("/fx/a.mp3", copy.getLocalPath());
        assertEquals(BaseMusicInfo.DOWNLOADED_STATE, effect.clone().getState());

        AudioEffectShortcutConfig config = new AudioEffectShortcutConfig();
        config.setUid(1001);
        AudioEffectShortcutConfig readConfig = parcelled(config, AudioEffectShortcutConfig.CREATOR);
        // A config parcelled with only its uid set reads back with a null JSON and the CLOSE
        // widget status.
        assertNull(readConfig.getConfigJson());
        assertEquals(AudioEffectFloatWidgetState.CLOSE.getStatus(), readConfig.getFloatingWidgetOpenStatus());
    }

    @Test
    public void copyingAServerMusicTakesItsFieldsAndLocalStateButNotItsId() {
        MusicInfo server = new MusicInfo();
        server.setId(8);
        server.setTitle("New title");
        server.setSize(1234);
        server.setDownLoaded(true);
        server.setLocalPath("/music/8.mp3");
        server.setState(BaseMusicInfo.DOWNLOADED_STATE);
        MusicInfo kept = new MusicInfo();
        kept.setId(5);
        // copyServerInfo takes the title, size, local path and state from the server copy, but the
        // receiver keeps its own id, 5.
        kept.copyServerInfo(server);
        assertEquals(5, kept.getMusicId());
        assertEquals("New title", kept.getMusicName());
        assertEquals(1234, kept.getSize());
        assertEquals("/music/8.mp3", kept.getLocalPath());
        assertEquals(BaseMusicInfo.DOWNLOADED_STATE, kept.getState());
    }
}
