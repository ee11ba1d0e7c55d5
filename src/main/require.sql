-- Makes require.db, the bundled dictionary (made-up rows), with Debian's sqlcipher 3.4.1:
--   cd src/main/assets && rm -f require.db && sqlcipher require.db < ../require.sql
-- The filler table is dropped, but SQLite keeps its pages, so the file is the 1561600 bytes
-- (1525 pages of 1024) that MainActivity expects.
PRAGMA key = 'YOUR_DB_PASSWORD';
CREATE TABLE mykamus (_Id INTEGER PRIMARY KEY, indo TEXT, arabharokat TEXT, arab TEXT);
INSERT INTO mykamus (indo, arabharokat, arab) VALUES
 ('buku', 'كِتَابٌ', 'كتاب'),
 ('toko buku', 'مَكْتَبَةٌ', 'مكتبة'),
 ('menulis', 'كَتَبَ', 'كتب'),
 ('kantor', 'مَكْتَبٌ', 'مكتب'),
 ('rumah', 'بَيْتٌ', 'بيت'),
 ('rumah sakit', 'مُسْتَشْفَى', 'مستشفى'),
 ('kursi', 'كُرْسِيٌّ', 'كرسي'),
 ('makan', 'أَكَلَ', 'أكل'),
 ('makanan', 'طَعَامٌ', 'طعام'),
 ('unta', 'إِبِلٌ', 'إبل'),
 ('manusia', 'إِنْسَانٌ', 'إنسان'),
 ('belajar', 'دَرَسَ', 'درس'),
 ('sekolah', 'مَدْرَسَةٌ', 'مدرسة'),
 ('guru', 'مُدَرِّسٌ', 'مدرس'),
 ('air', 'مَاءٌ', 'ماء'),
 ('pintu', 'بَابٌ', 'باب'),
 ('bulan', 'قَمَرٌ', 'قمر'),
 ('matahari', 'شَمْسٌ', 'شمس'),
 ('pena', 'قَلَمٌ', 'قلم'),
 ('masjid', 'مَسْجِدٌ', 'مسجد'),
 ('pergi', 'ذَهَبَ', 'ذهب'),
 ('emas', 'ذَهَبٌ', 'ذهب'),
 ('duduk', 'جَلَسَ', 'جلس'),
 ('minum', 'شَرِبَ', 'شرب'),
 ('meja', 'طَاوِلَةٌ', 'طاولة'),
 ('ayah', 'أَبٌ', 'أب'),
 ('ibu', 'أُمٌّ', 'أم'),
 ('saudara', 'أَخٌ', 'أخ'),
 ('teman', 'صَدِيقٌ', 'صديق'),
 ('kota', 'مَدِينَةٌ', 'مدينة'),
 ('jalan', 'طَرِيقٌ', 'طريق'),
 ('ke', 'إِلَى', 'إلى'),
 ('di atas', 'عَلَى', 'على'),
 ('malam', 'لَيْلٌ', 'ليل'),
 ('langit', 'سَمَاءٌ', 'سماء'),
 ('pasar', 'سُوقٌ', 'سوق');
CREATE TABLE filler (b BLOB);
WITH RECURSIVE n(i) AS (SELECT 1 UNION ALL SELECT i + 1 FROM n WHERE i < 1506)
INSERT INTO filler SELECT zeroblob(900) FROM n;
DROP TABLE filler;
