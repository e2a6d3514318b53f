-- Kaomoji categories of the symbol picker, listed after its built-in categories.
-- Run once by DatabaseHelper.createTables on a new database. Every statement ends a line with ";".

CREATE TABLE categories (
    id INTEGER PRIMARY KEY,
    name TEXT NOT NULL UNIQUE
);

CREATE TABLE symbols (
    id INTEGER PRIMARY KEY,
    category_id INTEGER NOT NULL REFERENCES categories (id),
    value TEXT NOT NULL
);

INSERT INTO categories (id, name) VALUES
    (1, 'Happy'),
    (2, 'Sad'),
    (3, 'Love'),
    (4, 'Angry'),
    (5, 'Surprised'),
    (6, 'Shy');

INSERT INTO symbols (category_id, value) VALUES
    (1, '(◕‿◕)'),
    (1, '(＾▽＾)'),
    (1, '(´• ω •`)'),
    (1, 'ヽ(・∀・)ﾉ'),
    (1, '(≧◡≦)'),
    (1, '(✯◡✯)'),
    (2, '(╥﹏╥)'),
    (2, '(｡•́︿•̀｡)'),
    (2, '(T_T)'),
    (2, '(ಥ﹏ಥ)'),
    (2, '(っ˘̩╭╮˘̩)っ'),
    (3, '(♥ω♥*)'),
    (3, '(´∀｀)♡'),
    (3, '(｡♥‿♥｡)'),
    (3, '(づ￣ ³￣)づ'),
    (3, '♡(ӦｖӦ｡)'),
    (4, '(╬ Ò﹏Ó)'),
    (4, 'ヽ(`⌒´メ)ノ'),
    (4, '(ノಠ益ಠ)ノ'),
    (4, '(＃`Д´)'),
    (4, '٩(╬ʘ益ʘ╬)۶'),
    (5, '(⊙_⊙)'),
    (5, '(°ロ°) !'),
    (5, 'w(°ｏ°)w'),
    (5, 'Σ(O_O)'),
    (5, '(O.O)'),
    (6, '(⁄ ⁄•⁄ω⁄•⁄ ⁄)'),
    (6, '(*^.^*)'),
    (6, '(〃▽〃)'),
    (6, '(//▽//)');
