-- Stand-in for the app's backend data (H2, MySQL mode): schema and seed rows, for tests and the start example.
SET NON_KEYWORDS YEAR, VALUE;

CREATE TABLE AppInfos (ID INT AUTO_INCREMENT PRIMARY KEY, addr VARCHAR(255), isok VARCHAR(10), version VARCHAR(10), nesesery VARCHAR(10));
INSERT INTO AppInfos (ID, addr, isok, version, nesesery) VALUES (1, 'https://autoshop.example/Car/InstallApp', '1', '1', '0');

CREATE TABLE Companies (ID INT AUTO_INCREMENT PRIMARY KEY, NameFa VARCHAR(255), ViewState INT DEFAULT 1, indexcunter INT DEFAULT 0);
INSERT INTO Companies (ID, NameFa, ViewState, indexcunter) VALUES
(1, 'ایران خودرو', 1, 1),
(2, 'سایپا', 1, 2),
(3, 'هیوندای', 1, 3),
(4, 'تویوتا', 1, 4),
(5, 'رنو', 0, 5);

CREATE TABLE CarNames (ID INT AUTO_INCREMENT PRIMARY KEY, NameFa VARCHAR(255), Company_ID INT, TypeCuntry INT, AzYear INT DEFAULT 0, TaYear INT DEFAULT 0, ClassKhodro INT DEFAULT 1, ViewState INT DEFAULT 1, indexcunter INT DEFAULT 0);
INSERT INTO CarNames (ID, NameFa, Company_ID, TypeCuntry, AzYear, TaYear, ClassKhodro, ViewState, indexcunter) VALUES
(1, 'پژو 206', 1, 0, 1390, 1398, 1, 1, 1),
(2, 'سمند', 1, 0, 0, 0, 1, 1, 2),
(3, 'پراید 131', 2, 0, 1390, 1398, 1, 1, 1),
(4, 'تیبا', 2, 0, 1393, 1398, 1, 1, 2),
(5, 'النترا', 3, 1, 2015, 2018, 2, 1, 1),
(6, 'سوناتا', 3, 1, 0, 0, 2, 1, 2),
(7, 'کرولا', 4, 1, 2016, 2019, 2, 1, 1),
(8, 'کمری', 4, 1, 0, 0, 2, 1, 2);

CREATE TABLE NumberYears (ID INT AUTO_INCREMENT PRIMARY KEY, NameFa VARCHAR(10));
INSERT INTO NumberYears (ID, NameFa) VALUES (1, '2014'), (2, '2015'), (3, '2016'), (4, '2017'), (5, '2018'), (6, '2019');

CREATE TABLE NumberYearIRs (ID INT AUTO_INCREMENT PRIMARY KEY, NameFa VARCHAR(10));
INSERT INTO NumberYearIRs (ID, NameFa) VALUES (1, '1390'), (2, '1391'), (3, '1392'), (4, '1393'), (5, '1394'), (6, '1395'), (7, '1396'), (8, '1397'), (9, '1398');

CREATE TABLE TipClasses (ID INT AUTO_INCREMENT PRIMARY KEY, NameFa VARCHAR(255), CarName_ID INT, ViewState INT DEFAULT 1, indexcunter INT DEFAULT 0);
INSERT INTO TipClasses (ID, NameFa, CarName_ID, ViewState, indexcunter) VALUES
(1, 'تیپ 2', 1, 1, 1),
(2, 'تیپ 5', 1, 1, 2),
(3, 'SE', 3, 1, 1),
(4, 'GL', 5, 1, 1),
(5, 'GLS', 5, 1, 2);

CREATE TABLE Typemoshaveres (ID INT AUTO_INCREMENT PRIMARY KEY, NameFa VARCHAR(255), Amount BIGINT);
INSERT INTO Typemoshaveres (ID, NameFa, Amount) VALUES
(1, 'کارشناسی رنگ خودرو', 50000),
(2, 'مشاوره تلفنی آپشن خودرو', 30000),
(3, 'مشاوره تلفنی قیمت خودرو', 30000),
(4, 'قیمت گذاری خودرو به همراه فرم کارشناسی', 100000),
(5, 'با پولم چی بخرم؟', 50000);

CREATE TABLE Moshaveres (ID INT AUTO_INCREMENT PRIMARY KEY, Name VARCHAR(255), Email VARCHAR(255), PhoneNumber VARCHAR(20), IsFinal INT DEFAULT 0, TypeMoshavere_ID INT, DoIt INT DEFAULT 0, PassMoshavere VARCHAR(20) DEFAULT '0', khodro VARCHAR(255), TimeMoshavere INT DEFAULT 0, CarName VARCHAR(255), Model VARCHAR(255), Tip VARCHAR(255), Brand VARCHAR(255), DateCreateFa VARCHAR(20));
INSERT INTO Moshaveres (ID, Name, Email, PhoneNumber, IsFinal, TypeMoshavere_ID, DoIt, PassMoshavere, khodro, TimeMoshavere, DateCreateFa) VALUES
(1, 'علی رضایی', 'ali@mail.example', '09120000001', 1, 4, 1, '12345', 'پژو 206', 0, '1405/09/10'),
(2, 'سارا احمدی', '', '09120000002', 0, 2, 0, '0', 'سمند', 1, '1405/09/12');

CREATE TABLE PriceKarshenasis (ID INT AUTO_INCREMENT PRIMARY KEY, ClassKhodro INT, City INT, Price BIGINT);
INSERT INTO PriceKarshenasis (ID, ClassKhodro, City, Price) VALUES (1, 1, 1, 150000), (2, 1, 2, 120000), (3, 2, 1, 250000), (4, 2, 2, 200000);

CREATE TABLE MoshavreKarshenasiKharids (ID INT AUTO_INCREMENT PRIMARY KEY, Name VARCHAR(255), Price VARCHAR(50), PhoneNumber VARCHAR(20), CarName VARCHAR(255), Model VARCHAR(255), Tozihat VARCHAR(4000), Addr VARCHAR(1000), City INT, TipClass VARCHAR(255), TypeMoshavere INT, TimeMoshavere INT DEFAULT 0, IsFinal INT DEFAULT 0, DoIt INT DEFAULT 0, Brand VARCHAR(255), DateCreateFa VARCHAR(20));
INSERT INTO MoshavreKarshenasiKharids (ID, Name, Price, PhoneNumber, CarName, Model, Tozihat, Addr, City, TipClass, TypeMoshavere, TimeMoshavere, IsFinal, DoIt, Brand, DateCreateFa) VALUES
(1, 'علی رضایی', '150000', '09120000001', 'پژو 206', '1396', '', 'تهران، خیابان ولیعصر، پلاک 10', 1, 'تیپ 2', 1, 1, 0, 0, 'ایران خودرو', '1405/09/11');

CREATE TABLE PriceZeros (ID INT AUTO_INCREMENT PRIMARY KEY, Company_ID INT, CarName_ID INT, Title VARCHAR(255), Year INT, Price BIGINT, PriceKarKhane BIGINT DEFAULT 0, DateCreateFa VARCHAR(20));
INSERT INTO PriceZeros (ID, Company_ID, CarName_ID, Title, Year, Price, PriceKarKhane, DateCreateFa) VALUES
(1, 1, 1, 'پژو 206 تیپ 2', 1405, 950000000, 780000000, '1405/09/20'),
(2, 1, 2, 'سمند LX', 1405, 1050000000, 0, '1405/09/18'),
(3, 2, 3, 'پراید 131 SE', 1404, 560000000, 470000000, '1405/09/15'),
(4, 2, 4, 'تیبا 2', 1405, 690000000, 590000000, '1405/09/15'),
(5, 3, 5, 'النترا 2.0', 2024, 3900000000, 3500000000, '1405/09/19'),
(6, 3, 6, 'سوناتا هیبرید', 2024, 5200000000, 0, '1405/09/19'),
(7, 4, 7, 'کرولا', 2023, 4100000000, 3700000000, '1405/09/17'),
(8, 4, 8, 'کمری', 2024, 6300000000, 5800000000, '1405/09/17');

CREATE TABLE PriceKarkardes (ID INT AUTO_INCREMENT PRIMARY KEY, Company_ID INT, CarName_ID INT, Title VARCHAR(255), Year INT, FunctionCar INT, Price INT, DateCreateFa VARCHAR(20));
INSERT INTO PriceKarkardes (ID, Company_ID, CarName_ID, Title, Year, FunctionCar, Price, DateCreateFa) VALUES
(1, 1, 1, 'پژو 206 تیپ 2', 1398, 80000, 420000000, '1405/09/20'),
(2, 1, 1, 'پژو 206 تیپ 5', 1396, 120000, 370000000, '1405/09/20'),
(3, 1, 2, 'سمند LX', 1395, 150000, 300000000, '1405/09/18'),
(4, 2, 3, 'پراید 131 SE', 1397, 90000, 210000000, '1405/09/15'),
(5, 2, 4, 'تیبا 2', 1398, 60000, 260000000, '1405/09/15'),
(6, 3, 5, 'النترا 2.0', 2016, 110000, 1450000000, '1405/09/19'),
(7, 4, 7, 'کرولا', 2017, 95000, 1900000000, '1405/09/17');

CREATE TABLE Users (ID INT AUTO_INCREMENT PRIMARY KEY, Username VARCHAR(20), Password VARCHAR(255));
INSERT INTO Users (ID, Username, Password) VALUES (1, '09120000001', '1234'), (2, '09120000002', '5678');

CREATE TABLE Advertisings (ID INT AUTO_INCREMENT PRIMARY KEY, User_ID INT, Company_ID INT, CarName_ID INT, Title VARCHAR(255), Year INT, Price BIGINT DEFAULT 0, FunctionCar INT DEFAULT 0, Address VARCHAR(1000), Description VARCHAR(4000), Image VARCHAR(255), IsConfirm INT DEFAULT 0, expire INT DEFAULT 0, NumberOfVisitsTotal INT DEFAULT 0, DateCreateFa VARCHAR(20));
INSERT INTO Advertisings (ID, User_ID, Company_ID, CarName_ID, Title, Year, Price, FunctionCar, Address, Description, Image, IsConfirm, expire, NumberOfVisitsTotal, DateCreateFa) VALUES
(1, 1, 1, 1, 'پژو 206 تیپ 2 سفید', 1398, 420000000, 80000, 'تهران، ونک', 'بدون رنگ، بیمه تا آخر سال', 'car1.png', 1, 0, 25, '1405/09/10'),
(2, 1, 2, 3, 'پراید 131 نقره ای', 1397, 210000000, 90000, 'مشهد، احمدآباد', 'یک لکه رنگ، لاستیک نو', 'car1.png', 1, 0, 12, '1405/09/08'),
(3, 2, 1, 2, 'سمند LX مشکی', 1395, 300000000, 150000, 'تهران، پونک', 'فنی سالم', 'car1.png', 1, 0, 7, '1405/09/12'),
(4, 2, 2, 4, 'تیبا 2 سفید', 1398, 0, 60000, 'مشهد، سجاد', 'قیمت توافقی', 'car1.png', 1, 0, 3, '1405/09/05'),
(5, 1, 1, 1, 'پژو 206 تیپ 5 نوک مدادی', 1396, 370000000, 120000, 'تهران، تجریش', 'در انتظار تایید', 'car1.png', 0, 0, 0, '1405/09/14'),
(6, 1, 2, 3, 'پراید 111', 1394, 180000000, 160000, 'تهران، نارمک', 'آگهی قدیمی', 'car1.png', 1, 1, 40, '1405/06/01');

CREATE TABLE AdminMessages (ID INT AUTO_INCREMENT PRIMARY KEY, Advertising_ID INT, Title VARCHAR(255), Body VARCHAR(4000), DateCreateFa VARCHAR(20));
INSERT INTO AdminMessages (ID, Advertising_ID, Title, Body, DateCreateFa) VALUES
(1, 1, 'تایید آگهی', 'آگهی شما تایید و منتشر شد', '1405/09/10'),
(2, 5, 'اصلاح تصویر', 'لطفا تصویر واضح تری از خودرو بارگذاری کنید', '1405/09/14'),
(3, 3, 'تایید آگهی', 'آگهی شما تایید و منتشر شد', '1405/09/12');

CREATE TABLE CommentSurveys (ID INT AUTO_INCREMENT PRIMARY KEY, Advertising_ID INT, Name VARCHAR(255), Email VARCHAR(255), Body VARCHAR(4000), Ok INT DEFAULT 0, DateCreateFa VARCHAR(20));
INSERT INTO CommentSurveys (ID, Advertising_ID, Name, Email, Body, Ok, DateCreateFa) VALUES
(1, 1, 'رضا کریمی', 'reza@mail.example', 'آیا قیمت قابل مذاکره است؟', 0, '1405/09/11'),
(2, 2, 'مریم حسینی', '', 'خودرو هنوز موجود است؟', 1, '1405/09/09'),
(3, 3, 'حسن موسوی', '', 'امکان معاوضه دارید؟', 0, '1405/09/13');

CREATE TABLE Complaints (ID INT AUTO_INCREMENT PRIMARY KEY, Name VARCHAR(255), Phone VARCHAR(20), Email VARCHAR(255), Text VARCHAR(4000));
INSERT INTO Complaints (ID, Name, Phone, Email, Text) VALUES (1, 'پیشنهاد', '09120000002', '', 'لطفا قیمت خودروهای وارداتی بیشتری اضافه کنید');

CREATE TABLE UndergraduatePrices (ID INT AUTO_INCREMENT PRIMARY KEY, PhoneNumber VARCHAR(20), PassMoshavere VARCHAR(20) DEFAULT '0', Title VARCHAR(255), Company VARCHAR(255), CarName VARCHAR(255), Year INT, CarPaints VARCHAR(255), Insurance VARCHAR(255), FunctionCarString VARCHAR(255), ChassisStatusAdvertisings VARCHAR(1000), TechnicalStatus VARCHAR(255), CorrosionAdvertisings VARCHAR(1000), FuelType VARCHAR(255), CarSighting VARCHAR(255), AdvertisingAccessories VARCHAR(1000), TiresStatus VARCHAR(255), Warranty VARCHAR(10) DEFAULT '0', CarOption VARCHAR(255), DescriptionCarap VARCHAR(4000), Price BIGINT DEFAULT 0, DateCreateFa VARCHAR(20), Description VARCHAR(4000), Email VARCHAR(255));
INSERT INTO UndergraduatePrices (ID, PhoneNumber, PassMoshavere, Title, Company, CarName, Year, CarPaints, Insurance, FunctionCarString, ChassisStatusAdvertisings, TechnicalStatus, CorrosionAdvertisings, FuelType, CarSighting, AdvertisingAccessories, TiresStatus, Warranty, CarOption, DescriptionCarap, Price, DateCreateFa) VALUES
(1, '09120000001', '12345', 'پژو 206 تیپ 2', 'ایران خودرو', 'پژو 206', 1398, 'سفید', 'شخص ثالث', '80000 کیلومتر', 'سالم', 'خوب', 'ندارد', 'بنزینی', 'داخل مشکی', 'ضبط,سنسور دنده عقب', '70 درصد', '0', 'فول', 'خودرو در وضعیت مناسب است', 420000000, '1405/09/10'),
(2, '09120000001', '0', 'پراید 131 SE', 'سایپا', 'پراید 131', 1397, 'نقره ای', 'شخص ثالث و بدنه', '90000 کیلومتر', 'سالم', 'متوسط', 'جزئی', 'دوگانه سوز', 'داخل طوسی', '', '50 درصد', '1', 'ساده', '', 210000000, '1405/09/08'),
(3, '09120000002', '0', 'سمند LX', 'ایران خودرو', 'سمند', 1395, 'مشکی', 'شخص ثالث', '150000 کیلومتر', 'سالم', 'خوب', 'ندارد', 'بنزینی', 'داخل کرم', 'ضبط', '60 درصد', '0', 'ساده', '', 300000000, '1405/09/12');

CREATE TABLE ColorStatusSelecteds (ID INT AUTO_INCREMENT PRIMARY KEY, UndergraduatePrice_ID INT, NameFa VARCHAR(255), Switch INT DEFAULT 0, Color INT DEFAULT 0);
INSERT INTO ColorStatusSelecteds (ID, UndergraduatePrice_ID, NameFa, Switch, Color) VALUES
(1, 1, 'درب جلو راست', 0, 1),
(2, 1, 'کاپوت', 1, 1),
(3, 1, 'گلگیر عقب چپ', 1, 0),
(4, 3, 'درب صندوق', 0, 1);
